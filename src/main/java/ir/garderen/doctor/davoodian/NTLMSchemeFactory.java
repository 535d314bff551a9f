/*
 * Each newInstance call returns a new HttpClient NTLMScheme whose NTLM message handling goes to a
 * new JCIFSEngine.
 */
package ir.garderen.doctor.davoodian;

import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthSchemeFactory;
import org.apache.http.impl.auth.NTLMScheme;
import org.apache.http.params.HttpParams;

public class NTLMSchemeFactory implements AuthSchemeFactory {
    public AuthScheme newInstance(final HttpParams params) {
        return new NTLMScheme(new JCIFSEngine());

    }}
