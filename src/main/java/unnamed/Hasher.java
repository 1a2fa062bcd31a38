package unnamed;

/**
 * A proof-of-work scheme for the login handshake (ProofOfWork).
 */
interface Hasher {
}
