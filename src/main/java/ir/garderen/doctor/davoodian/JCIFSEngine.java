/*
 * Implements HttpClient's NTLMEngine with jcifs for the NTLM handshake. generateType1Msg builds
 * the opening negotiation from TYPE_1_FLAGS, the domain and the workstation. generateType3Msg
 * decodes the server's Base64 type-2 challenge and answers it with the user's credentials. Both
 * return the message Base64-encoded, ready for an HTTP authorization header.
 */
package ir.garderen.doctor.davoodian;

import java.io.IOException;

import jcifs.ntlmssp.NtlmFlags;
import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.ntlmssp.Type3Message;
import jcifs.util.Base64;

import org.apache.http.impl.auth.NTLMEngine;
import org.apache.http.impl.auth.NTLMEngineException;

/**
 * NTLM messages for NTLMSchemeFactory's scheme, built by jcifs: the type-1 negotiation, and the
 * type-3 answer to the gateway's type-2 challenge.
 */
public class JCIFSEngine implements NTLMEngine {

	private static final int TYPE_1_FLAGS = NtlmFlags.NTLMSSP_NEGOTIATE_UNICODE
			| NtlmFlags.NTLMSSP_NEGOTIATE_OEM | NtlmFlags.NTLMSSP_REQUEST_TARGET
			| NtlmFlags.NTLMSSP_NEGOTIATE_NTLM | NtlmFlags.NTLMSSP_NEGOTIATE_ALWAYS_SIGN;

	public String generateType1Msg(String domain, String workstation) throws NTLMEngineException {
		return Base64.encode(new Type1Message(TYPE_1_FLAGS, domain, workstation).toByteArray());
	}

	public String generateType3Msg(String username, String password, String domain,
			String workstation, String challenge) throws NTLMEngineException {
		Type2Message type2;
		try {
			// A challenge that does not parse is turned into NTLMEngineException, the one checked
			// exception the interface lets this method throw.
			type2 = new Type2Message(Base64.decode(challenge));
		} catch (IOException e) {
			throw new NTLMEngineException("Invalid NTLM type-2 challenge", e);
		}
		// The answer reuses the flags the challenge carried, so the type-3 message agrees with the
		// options the server offered.
		Type3Message type3 = new Type3Message(type2, password, domain, username, workstation,
				type2.getFlags());
		return Base64.encode(type3.toByteArray());
	}
}
