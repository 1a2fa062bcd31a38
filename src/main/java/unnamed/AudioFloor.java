/*
 * Decodes residue-style vectors from a bit stream into an output buffer. The constructor reads the
 * range bounds, partition size, class count, classbook index and a per-class table of up to eight
 * codebook indices. Then one of the three identical synthesize methods zeroes the buffer and runs
 * eight passes over the partitions. Pass zero also unpacks class numbers from classbook entries,
 * and every pass adds the vectors of whichever codebook the table names for that class and pass.
 */
package unnamed;

public class AudioFloor {
    /**
     * Read as a 16-bit value; zero selects the interleaved layout in the synthesize methods, any
     * other value the sequential layout.
     */
    int partitionCount;
    /**
     * First output index that gets decoded; partition p starts at minBound + p * partitionSize.
     */
    int minBound;
    /**
     * End of the decoded range; only whole partitions between minBound and this bound are filled,
     * so any remainder is left at zero.
     */
    int maxBound;
    /**
     * Samples per partition, stored as the read value plus one so it is never zero and the
     * partition-count division cannot fail.
     */
    int partitionSize;
    /**
     * Number of classes, read value plus one (1 to 64); also the radix used to unpack several
     * class numbers from one classbook entry.
     */
    int codebookSize;
    int classbookIndex;
    /**
     * Eight entries per class, one per pass, at classIndex * 8 + pass: a book index into the books
     * array, or -1 when the class adds nothing in that pass.
     */
    int[] codebookTable;

    /**
     * Zeroes output[0..length) and, unless empty is set, adds decoded vectors to it. Output must
     * reach at least maxBound. The books array must hold the classbook and every index stored in
     * codebookTable. Bits are consumed in the order passes, then partitions, then vectors, so the
     * reading order must stay exactly as written.
     */
    void synthesizeFloorLinear(float[] output, int length, boolean empty, BitBuffer bits, Codebook2[] books) {
        for (int idx = 0; idx < length; idx++) {
            output[idx] = 0.0F;
        }

        if (empty) {
            return;
        }

        Codebook2 classbook = books[classbookIndex];
        int dimensions = classbook.dimensions;
        // Integer division drops a partial tail, e.g. minBound 0, maxBound 100, partitionSize 32
        // gives 3 partitions covering indices 0 to 95.
        int partitions = (maxBound - minBound) / partitionSize;
        int[] classes = new int[partitions];

        // Class numbers are read only in pass 0 and kept in classes for passes 1 to 7.
        for (int pass = 0; pass < 8; pass++) {
            int partition = 0;

            while (partition < partitions) {
                if (pass == 0) {
                    int code = Codebook2.readEntry(books[classbookIndex], bits);
                    // One entry holds dimensions class numbers in base codebookSize, most
                    // significant first. Example: codebookSize 4, dimensions 2, code 9 gives
                    // classes[p+1] = 9 % 4 = 1, then code 2, so classes[p] = 2. Digits past the
                    // last partition are dropped.
                    for (int d = dimensions - 1; d >= 0; d--) {
                        if (partition + d < partitions) {
                            classes[partition + d] = code % codebookSize;
                        }
                        code /= codebookSize;
                    }
                }

                // Each classbook entry covers dimensions consecutive partitions, so this loop
                // advances partition once per class number just read.
                for (int j = 0; j < dimensions; j++) {
                    int classIndex = classes[partition];
                    int book = codebookTable[classIndex * 8 + pass];
                    if (book >= 0) {
                        int base = minBound + partition * partitionSize;
                        Codebook2 codebook = books[book];
                        // Interleaved layout: vector k lands at stride step. Example:
                        // partitionSize 8, codebook dimensions 2 gives step 4, and vector k adds
                        // to base+k and base+k+4.
                        if (partitionCount == 0) {
                            int step = partitionSize / codebook.dimensions;
                            for (int k = 0; k < step; k++) {
                                float[] values = codebook.readVector(bits);
                                for (int m = 0; m < codebook.dimensions; m++) {
                                    output[base + k + m * step] += values[m];
                                }
                            }
                        } else {
                            // Sequential layout: vectors are laid end to end until partitionSize
                            // samples are covered; step only stops once it reaches partitionSize,
                            // so a partition size that is not a multiple of the codebook's
                            // dimensions writes past the partition.
                            int step = 0;
                            while (step < partitionSize) {
                                float[] values = codebook.readVector(bits);
                                for (int m = 0; m < codebook.dimensions; m++) {
                                    output[base + step] += values[m];
                                    step++;
                                }
                            }
                        }
                    }

                    partition++;
                    // Stops a trailing classbook entry from reaching beyond the last partition.
                    if (partition >= partitions) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * Reads the header fields in a fixed order; every later field position depends on the widths
     * read before it.
     */
    AudioFloor(BitBuffer bits) {
        this.partitionCount = BitBuffer.readBitsFrom(bits, 16, -1008479519);
        this.minBound = BitBuffer.readBitsFrom(bits, 24, -1008479519);
        this.maxBound = BitBuffer.readBitsFrom(bits, 24, -1008479519);
        this.partitionSize = BitBuffer.readBitsFrom(bits, 24, -1008479519) + 1;
        this.codebookSize = BitBuffer.readBitsFrom(bits, 6, -1008479519) + 1;
        this.classbookIndex = BitBuffer.readBitsFrom(bits, 8, -1008479519);
        int[] classes = new int[this.codebookSize];

        for (int idx = 0; idx < this.codebookSize; idx++) {
            int extra = 0;
            // A 3-bit low part plus an optional 5-bit high part give an 8-bit mask per class, one
            // bit per pass. Example: low 5, extra 1 gives (1 << 3) | 5 = 13, so passes 0, 2 and 3
            // are active.
            int low = BitBuffer.readBitsFrom(bits, 3, -1008479519);
            boolean hasExtra = (bits.readBit((byte)58) != 0);
            if (hasExtra) {
                extra = BitBuffer.readBitsFrom(bits, 5, -1008479519);
            }
            classes[idx] = extra << 3 | low;
        }

        this.codebookTable = new int[this.codebookSize * 8];

        for (int idx = 0; idx < this.codebookSize * 8; idx++) {
            // Entry idx belongs to class idx >> 3 and pass idx & 7. A book index is read only when
            // that pass bit is set, so bits are read only for active passes.
            this.codebookTable[idx] = (classes[idx >> 3] & 1 << (idx & 7)) != 0
                ? BitBuffer.readBitsFrom(bits, 8, -1008479519)
                : -1;
        }

    }

    /**
     * Decodes exactly as synthesizeFloorLinear does, with the same ranges, passes and layouts.
     */
    void synthesizeFloorCurve(float[] output, int length, boolean empty, BitBuffer bits, Codebook2[] books) {
        for (int idx = 0; idx < length; idx++) {
            output[idx] = 0.0F;
        }

        if (empty) {
            return;
        }

        Codebook2 classbook = books[classbookIndex];
        int dimensions = classbook.dimensions;
        int partitions = (maxBound - minBound) / partitionSize;
        int[] classes = new int[partitions];

        for (int pass = 0; pass < 8; pass++) {
            int partition = 0;

            while (partition < partitions) {
                if (pass == 0) {
                    int code = Codebook2.readEntry(books[classbookIndex], bits);
                    for (int d = dimensions - 1; d >= 0; d--) {
                        if (partition + d < partitions) {
                            classes[partition + d] = code % codebookSize;
                        }
                        code /= codebookSize;
                    }
                }

                for (int j = 0; j < dimensions; j++) {
                    int classIndex = classes[partition];
                    int book = codebookTable[classIndex * 8 + pass];
                    if (book >= 0) {
                        int base = minBound + partition * partitionSize;
                        Codebook2 codebook = books[book];
                        if (partitionCount == 0) {
                            int step = partitionSize / codebook.dimensions;
                            for (int k = 0; k < step; k++) {
                                float[] values = codebook.readVector(bits);
                                for (int m = 0; m < codebook.dimensions; m++) {
                                    output[base + k + m * step] += values[m];
                                }
                            }
                        } else {
                            int step = 0;
                            while (step < partitionSize) {
                                float[] values = codebook.readVector(bits);
                                for (int m = 0; m < codebook.dimensions; m++) {
                                    output[base + step] += values[m];
                                    step++;
                                }
                            }
                        }
                    }

                    partition++;
                    if (partition >= partitions) {
                        break;
                    }
                }
            }
        }

    }

    /**
     * Decodes exactly as synthesizeFloorLinear does; see that method for the read order and layout
     * examples.
     */
    void synthesizeFloorStep(float[] output, int length, boolean empty, BitBuffer bits, Codebook2[] books) {
        for (int idx = 0; idx < length; idx++) {
            output[idx] = 0.0F;
        }

        if (empty) {
            return;
        }

        Codebook2 classbook = books[classbookIndex];
        int dimensions = classbook.dimensions;
        int partitions = (maxBound - minBound) / partitionSize;
        int[] classes = new int[partitions];

        for (int pass = 0; pass < 8; pass++) {
            int partition = 0;

            while (partition < partitions) {
                if (pass == 0) {
                    int code = Codebook2.readEntry(books[classbookIndex], bits);
                    for (int d = dimensions - 1; d >= 0; d--) {
                        if (partition + d < partitions) {
                            classes[partition + d] = code % codebookSize;
                        }
                        code /= codebookSize;
                    }
                }

                for (int j = 0; j < dimensions; j++) {
                    int classIndex = classes[partition];
                    int book = codebookTable[classIndex * 8 + pass];
                    if (book >= 0) {
                        int base = minBound + partition * partitionSize;
                        Codebook2 codebook = books[book];
                        if (partitionCount == 0) {
                            int step = partitionSize / codebook.dimensions;
                            for (int k = 0; k < step; k++) {
                                float[] values = codebook.readVector(bits);
                                for (int m = 0; m < codebook.dimensions; m++) {
                                    output[base + k + m * step] += values[m];
                                }
                            }
                        } else {
                            int step = 0;
                            while (step < partitionSize) {
                                float[] values = codebook.readVector(bits);
                                for (int m = 0; m < codebook.dimensions; m++) {
                                    output[base + step] += values[m];
                                    step++;
                                }
                            }
                        }
                    }

                    partition++;
                    if (partition >= partitions) {
                        break;
                    }
                }
            }
        }

    }
}
