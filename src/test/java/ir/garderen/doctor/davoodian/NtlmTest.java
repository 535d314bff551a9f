/*
 * A plain JUnit test that drives the NTLM scheme from NTLMSchemeFactory through HttpClient's
 * AuthScheme calls, with jCIFS message classes playing the proxy's part. A bare challenge makes
 * authenticate return a Type 1 negotiate header. A Type 2 challenge built from that Type 1 is then
 * fed back. The second authenticate must answer with a Type 3 carrying the NTCredentials' user,
 * domain and workstation. The calls must come in this order because the scheme keeps its handshake
 * state between them.
 */
package ir.garderen.doctor.davoodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.ntlmssp.Type3Message;
import jcifs.util.Base64;

import org.apache.http.Header;
import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.NTCredentials;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpRequest;
import org.junit.Test;

public class NtlmTest {

	@Test
	public void schemeAnswersTheGatewaysChallengeWithATypeThreeMessageForTheCredentials() throws Exception {
		AuthScheme scheme = new NTLMSchemeFactory().newInstance(null);
		NTCredentials credentials = new NTCredentials("USERNAME", "PASSWORD", "PHONE", "DOMAIN");
		BasicHttpRequest request = new BasicHttpRequest("GET", "/");

		// A header of just "NTLM" opens the handshake, so the next authenticate produces the
		// negotiate message.
		scheme.processChallenge(new BasicHeader("Proxy-Authenticate", "NTLM"));
		Header negotiate = scheme.authenticate(credentials, request);
		// Header values read "NTLM <base64>", so dropping the five-character prefix leaves the
		// encoded message bytes.
		Type1Message type1 = new Type1Message(Base64.decode(negotiate.getValue().substring("NTLM ".length())));

		// The challenge is built from the client's own Type 1, and NTLM challenges are eight bytes
		// long.
		Type2Message challenge = new Type2Message(type1);
		challenge.setChallenge(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		scheme.processChallenge(new BasicHeader("Proxy-Authenticate", "NTLM " + Base64.encode(challenge.toByteArray())));
		Header answer = scheme.authenticate(credentials, request);

		Type3Message type3 = new Type3Message(Base64.decode(answer.getValue().substring("NTLM ".length())));
		assertEquals("USERNAME", type3.getUser());
		assertEquals("DOMAIN", type3.getDomain());
		assertEquals("PHONE", type3.getWorkstation());
		// Only the presence of an NT response is checked, not its bytes.
		assertTrue(type3.getNTResponse().length > 0);
		assertTrue(scheme.isComplete());
	}
}
