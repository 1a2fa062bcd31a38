/*
 * Checks proof-of-work answers. The challenge string and the nonce in lowercase hex are joined,
 * encoded as UTF-8 and hashed with SHA-256, and the answer passes when the hash starts with at
 * least the requested number of zero bits. Each hashing method uses the one MessageDigest held by
 * its instance and resets it before use, so calls on one instance must not overlap. The
 * meetsDifficulty methods pass the output of hashChallenge to countLeadingZeroBits, which counts
 * each byte with countByteZeroBits.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ProofOfWork implements Hasher {

	/**
	 * Built once per instance by createDigest while the fields are set up. It is null when the
	 * runtime has no SHA-256 provider, and any hashing call then throws NullPointerException.
	 */
	final MessageDigest digest = this.createDigest();
    static final String ALGORITHM = "SHA-256";

    /**
     * Example: challenge "abc" with nonce 255 hashes the text "abcff". Difficulty 11 passes if the
     * hash begins with 0x00 followed by a byte below 0x20, since that gives at least 8 + 3 leading
     * zero bits. A difficulty of 0 or less passes for any hash.
     */
    boolean meetsDifficulty(int difficulty, String challenge, long nonce) {
		return ProofOfWork.countLeadingZeroBits(ProofOfWork.hashChallenge(this, challenge, nonce)) >= difficulty;
	}
    /**
     * Adds 8 for each leading zero byte, then adds the leading zeros of the first non-zero byte
     * and stops. For a hash starting 00 1F the total is 8 + 3 = 11. An empty array gives 0, and an
     * all-zero 32-byte hash gives 256.
     */
    static int countLeadingZeroBits(byte[] hash) {
		int total = 0;
        byte[] bytes = hash;

        for(int index = 0; index < bytes.length; ++index) {
		   byte value = bytes[index];
		   int zeros = ProofOfWork.countByteZeroBits(value);
		   total += zeros;
		   if(zeros != 8) {
			  break;
		   }
		}
  
		return total;
	}
  
    /**
     * A zero byte is handled first because the shifting loop would never find a set bit in it.
     */
    static int countByteZeroBits(byte value) {
		int count = 0;
        if(value == 0) {
		   count = 8;
		} else {
		   // Masking with 255 turns the signed byte into 0..255, so a negative byte such as 0x80
		   // counts 0. Trace for 0x1F: 31, 62 and 124 lack bit 128, and 248 has it, giving 3.
		   for(int bits = value & 255; (bits & 128) == 0; bits <<= 1) {
			  ++count;
		   }
		}
  
		return count;
	}
  
    /**
     * Same test as meetsDifficulty.
     */
    boolean meetsDifficultyB(int difficulty, String challenge, long nonce) {
		return ProofOfWork.countLeadingZeroBits(ProofOfWork.hashChallenge(this, challenge, nonce)) >= difficulty;
	}
    /**
     * Static form of hashWith. It resets and uses the digest of the given instance, so it shares
     * state with that instance's other hashing calls.
     */
    public static byte[] hashChallenge(ProofOfWork pow, String challenge, long nonce) {
        // A null instance fails here with a NullPointerException.
        if (pow == null) {
            pow.hashWithAlt2(challenge, nonce);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Long.toHexString gives lowercase digits without leading zeros. A negative nonce such as
        // -1 becomes the 16 digits ffffffffffffffff.
        stringBuilder.append(challenge).append(Long.toHexString(nonce));
        // Reset drops any input left by an earlier interrupted call before this input is fed in.
        pow.digest.reset();
        try {
            // UTF-8 is a charset every Java platform must support. If the catch did run, nothing
            // would have been fed in, and the hash of empty input would be returned.
            pow.digest.update(stringBuilder.toString().getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // digest() completes the hash, leaves the digest reset and returns a new 32-byte array.
        return pow.digest.digest();
    }
  
    /**
     * Instance form of hashChallenge, with the same input layout and output.
     */
    byte[] hashWith(String challenge, long nonce) {
		StringBuilder builder = new StringBuilder();
  
		builder.append(challenge).append(Long.toHexString(nonce));
		this.digest.reset();
  
		try {
		   this.digest.update(builder.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		   e.printStackTrace();
		}
  
		return this.digest.digest();
	}

    /**
     * Prints the stack trace and returns null when SHA-256 is missing, so construction still
     * succeeds.
     */
    MessageDigest createDigest() {
		try {
		   return MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
		   e.printStackTrace();
		   return null;
		}
	}
  
    /**
     * Same counting as countLeadingZeroBits; it also calls countByteZeroBits for each byte.
     */
    static int countLeadingZeroBitsAlt(byte[] hash) {
		int total = 0;
        byte[] bytes = hash;

        for(int index = 0; index < bytes.length; ++index) {
		   byte value = bytes[index];
		   int zeros = ProofOfWork.countByteZeroBits(value);
		   total += zeros;
		   if(zeros != 8) {
			  break;
		   }
		}
  
		return total;
	}
  
    /**
     * Same counting as countByteZeroBits.
     */
    static int countByteZeroBitsAlt(byte value) {
		int count = 0;
        if(value == 0) {
		   count = 8;
		} else {
		   for(int bits = value & 255; (bits & 128) == 0; bits <<= 1) {
			  ++count;
		   }
		}
  
		return count;
	}
  
    /**
     * Returns a weighted sum of r.y and r.height with fixed multipliers. int arithmetic wraps on
     * overflow, so the result can be any int.
     */
    public static int computeScore(Rect r) {
		if(r == null) {
            r.describe();
		}
  
		return -528531486 * r.y + -1351652939 * r.height;
	}
  
    MessageDigest createDigestAlt() {
		try {
		   return MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
		   e.printStackTrace();
		   return null;
		}
	}
  
    public static byte[] hashChallengeAlt(ProofOfWork pow, String challenge, long nonce) {
        if (pow == null) {
            pow.hashWithAlt2(challenge, nonce);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(challenge).append(Long.toHexString(nonce));
        pow.digest.reset();
        try {
            pow.digest.update(stringBuilder.toString().getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return pow.digest.digest();
    }
  
    boolean meetsDifficultyC(int difficulty, String challenge, long nonce) {
		return ProofOfWork.countLeadingZeroBits(ProofOfWork.hashChallenge(this, challenge, nonce)) >= difficulty;
	}

    /**
     * The key is not stored. The digest is set up by its field initialiser before this body runs.
     */
    ProofOfWork(CacheKey key) {
	}
    boolean meetsDifficultyD(int difficulty, String challenge, long nonce) {
		return ProofOfWork.countLeadingZeroBits(ProofOfWork.hashChallenge(this, challenge, nonce)) >= difficulty;
	}
    static int countByteZeroBitsAlt2(byte value) {
		int count = 0;
        if(value == 0) {
		   count = 8;
		} else {
		   for(int bits = value & 255; (bits & 128) == 0; bits <<= 1) {
			  ++count;
		   }
		}
  
		return count;
	}
    /**
     * Same steps as hashWith.
     */
    byte[] hashWithAlt(String challenge, long nonce) {
		StringBuilder builder = new StringBuilder();
  
		builder.append(challenge).append(Long.toHexString(nonce));
		this.digest.reset();
  
		try {
		   this.digest.update(builder.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		   e.printStackTrace();
		}
  
		return this.digest.digest();
	}
    byte[] hashWithAlt2(String challenge, long nonce) {
		StringBuilder builder = new StringBuilder();
  
		builder.append(challenge).append(Long.toHexString(nonce));
		this.digest.reset();
  
		try {
		   this.digest.update(builder.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		   e.printStackTrace();
		}
  
		return this.digest.digest();
	}
}
