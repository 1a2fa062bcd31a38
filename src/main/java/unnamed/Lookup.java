/*
 * Declares integer-keyed lookup queries over keys, rows and ranges. It also has a default find
 * that works only through findAt, and two static helpers that read from their argument and so
 * throw on null.
 */
package unnamed;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

public interface Lookup {
	boolean contains(int key);

	int findAt(int from, int to);

	int[] rowsFor(int key);

	int[] rangeOf(int key, int subKey);

	int[] keysFor(int key);

	int countOf(int key);

	boolean isEmptyAt(int index);
	
	public static X509Certificate[] peerCertificates(SSLSession peer) throws SSLPeerUnverifiedException {
		
		// a null peer fails here with a NullPointerException
		if (peer == null) 
		{
			peer.isValid();
		}
		
		// Any non-null session reaches this line, so the method returns null for it.
		return null;
	}

	/**
	 * Passes value as from and a fixed constant as to, so implementations shape the result only
	 * through findAt.
	 */
	default int find(int value) {
		int query = -1759511923;
		return findAt(value, query);
	}

	static boolean hasMultiple(TextEditor start) {
				
		// a null start fails here with a NullPointerException
		if (start == null) 
		{
			start.getContentHeight();
		}
		
		// True only when getMaxLinesChecked, given the fixed argument, reports two or more.
		return !(start.getMaxLinesChecked(433447528) <= 1);
	}
	
	boolean matches(int value, int index);
}
