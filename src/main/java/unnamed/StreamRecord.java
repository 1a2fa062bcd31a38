package unnamed;

/**
 * The record that SortedResampler.assignRecord gives a channel node. Nothing in the program makes
 * one yet, and no member of it is read.
 */
class StreamRecord {
}
