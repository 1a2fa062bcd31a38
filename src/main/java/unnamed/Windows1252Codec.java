package unnamed;

public class Windows1252Codec {
    /**
     * The characters of bytes 128 to 159 in Windows-1252; 0 where the code page has none.
     */
    public static final char[] highControlChars = {
        '\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
        '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000',
        '\u0000', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
        '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'
    };
    public static final int CODEC_ID = 4;

    public static byte encodeCp1250Char(char value) {
        int encoded;
        if (value > 0 && value < 128 || value >= 160 && value <= 255) {
            encoded = (byte) value;
        } else if (8364 == value) {
            encoded = -128;
        } else if (value == 8218) {
            encoded = -126;
        } else if (value == 402) {
            encoded = -125;
        } else if (value == 8222) {
            encoded = -124;
        } else if (8230 == value) {
            encoded = -123;
        } else if (8224 == value) {
            encoded = -122;
        } else if (8225 == value) {
            encoded = -121;
        } else if (710 == value) {
            encoded = -120;
        } else if (value == 8240) {
            encoded = -119;
        } else if (value == 352) {
            encoded = -118;
        } else if (8249 == value) {
            encoded = -117;
        } else if (338 == value) {
            encoded = -116;
        } else if (381 == value) {
            encoded = -114;
        } else if (8216 == value) {
            encoded = -111;
        } else if (8217 == value) {
            encoded = -110;
        } else if (8220 == value) {
            encoded = -109;
        } else if (value == 8221) {
            encoded = -108;
        } else if (value == 8226) {
            encoded = -107;
        } else if (8211 == value) {
            encoded = -106;
        } else if (8212 == value) {
            encoded = -105;
        } else if (value == 732) {
            encoded = -104;
        } else if (8482 == value) {
            encoded = -103;
        } else if (353 == value) {
            encoded = -102;
        } else if (8250 == value) {
            encoded = -101;
        } else if (339 == value) {
            encoded = -100;
        } else if (382 == value) {
            encoded = -98;
        } else if (376 == value) {
            encoded = -97;
        } else {
            encoded = 63;
        }
        return (byte) encoded;
    }

    public static String decodeCp1252String(byte[] data, int start, int end) {
        char[] output = new char[end];
        int writeIndex = 0;
        for (int i = 0; i < end; i++) {
            int code = data[i + start] & 0xFF;
            if (0 != code) {
                if (code >= 128 && code < 160) {
                    char mapped = highControlChars[code - 128];
                    if (mapped == 0) {
                        mapped = 63;
                    }
                    code = mapped;
                }
                output[writeIndex++] = (char) code;
            }
        }
        return new String(output, 0, writeIndex);
    }

    // Not instantiable.
    Windows1252Codec() throws Throwable {
        throw new Error();
    }

    // Runs the friend, ignore and chat list opcodes 3600-3657; returns 2 for any other opcode.
    static int executeScriptOpcode(int opcode, ScriptDefinition script, boolean dynamic, short recursionDepth) {
        try {
            if (opcode == 3600) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    if (0 == -1342717683 * Track.sharedPool.state) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        } else {
                            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -2;
                        }
                    } else if (1 == -1342717683 * Track.sharedPool.state) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        } else {
                            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
                        }
                    } else {
                        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = Track.sharedPool.friendList.currentSize(17895425);
                    }

                    return 1;
                }
            } else if (3601 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    int id = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                    if (Track.sharedPool.isReady(-1028210519)) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        if (id >= 0) {
                            if (recursionDepth >= 238) {
                                throw new IllegalStateException();
                            }

                            if (id < Track.sharedPool.friendList.currentSize(17895425)) {
                                Friend2 friend2 = (Friend2) Track.sharedPool.friendList.getAt(id, (byte) -43);
                                ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = friend2.getCurrentName((byte) -104);
                                ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = friend2.getPreviousNameOrEmpty((short) 945);
                                return 1;
                            }
                        }
                    }

                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    return 1;
                }
            } else if (3602 == opcode) {
                int i = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                if (Track.sharedPool.isReady(-808982407) && i >= 0 && i < Track.sharedPool.friendList.currentSize(17895425)) {
                    if (recursionDepth >= 238) {
                        throw new IllegalStateException();
                    }

                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ((WorldPlayer) Track.sharedPool.friendList.getAt(i, (byte) -90)).worldId * 372329187;
                } else {
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                }

                return 1;
            } else if (3603 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    int i = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                    if (Track.sharedPool.isReady(857256349)) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        if (i >= 0) {
                            if (recursionDepth >= 238) {
                                throw new IllegalStateException();
                            }

                            if (i < Track.sharedPool.friendList.currentSize(17895425)) {
                                if (recursionDepth >= 238) {
                                    throw new IllegalStateException();
                                }

                                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ((WorldPlayer) Track.sharedPool.friendList.getAt(i, (byte) -63)).index * 1073770257;
                                return 1;
                            }
                        }
                    }

                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    return 1;
                }
            } else if (3604 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    ScriptHandler.sendStringAndInt((String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113], (byte) 23);
                    return 1;
                }
            } else if (3605 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    String name = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                    Track.sharedPool.addName(name, -25876659);
                    return 1;
                }
            } else if (opcode == 3606) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    String name = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                    Track.sharedPool.removeFriendAndUpdate(name, (byte) -56);
                    return 1;
                }
            } else if (3607 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    String name = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                    Track.sharedPool.addFriend(name, 1350540506);
                    return 1;
                }
            } else if (3608 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    String name = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                    Track.sharedPool.updateIgnore(name, true, 1577506248);
                    return 1;
                }
            } else if (3609 == opcode) {
                String name = FrameRing.stripPrefix((String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], -2142318953);
                int[] ints = ScriptState.intStack;
                int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
                int result;
                if (FriendManager.isFriendOrSelf(Track.sharedPool, new NameKey(name, Rotation.activeScene), false, -424679170)) {
                    if (recursionDepth >= 238) {
                        throw new IllegalStateException();
                    } else {
                        result = 1;
                    }
                } else {
                    result = 0;
                }

                ints[index] = result;
                return 1;
            } else if (3611 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    if (null != ArchiveDecoder.cacheInstance) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = ArchiveDecoder.cacheInstance.name;
                    } else {
                        ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    }

                    return 1;
                }
            } else if (3612 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    if (null != ArchiveDecoder.cacheInstance) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ArchiveDecoder.cacheInstance.currentSize(17895425);
                    } else {
                        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    }

                    return 1;
                }
            } else if (opcode == 3613) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    int i = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                    if (ArchiveDecoder.cacheInstance != null) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        if (i < ArchiveDecoder.cacheInstance.currentSize(17895425)) {
                            if (recursionDepth >= 238) {
                                throw new IllegalStateException();
                            }

                            ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = ArchiveDecoder.cacheInstance.getAt(i, (byte) -125).peekCurrentNode((byte) -114).getName(-1797967383);
                            return 1;
                        }
                    }

                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    return 1;
                }
            } else if (opcode == 3614) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    int i = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                    if (null != ArchiveDecoder.cacheInstance) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        if (i < ArchiveDecoder.cacheInstance.currentSize(17895425)) {
                            if (recursionDepth >= 238) {
                                throw new IllegalStateException();
                            }

                            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ((WorldPlayer) ArchiveDecoder.cacheInstance.getAt(i, (byte) -68)).getLevel(-930919748);
                            return 1;
                        }
                    }

                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    return 1;
                }
            } else if (3615 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    int i = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                    if (null != ArchiveDecoder.cacheInstance) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        if (i < ArchiveDecoder.cacheInstance.currentSize(17895425)) {
                            if (recursionDepth >= 238) {
                                throw new IllegalStateException();
                            }

                            ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = ((WorldPlayer) ArchiveDecoder.cacheInstance.getAt(i, (byte) -46)).index * 1073770257;
                            return 1;
                        }
                    }

                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    return 1;
                }
            } else if (opcode == 3616) {
                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = null != ArchiveDecoder.cacheInstance ? (int) ArchiveDecoder.cacheInstance.kickRank : 0;
                return 1;
            } else if (opcode == 3617) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    String lastAddTo = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                    ClanChat.setText(lastAddTo, -186824695);
                    return 1;
                }
            } else if (3618 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    int[] ints = ScriptState.intStack;
                    int index = (WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1;
                    int result;
                    if (null != ArchiveDecoder.cacheInstance) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        } else {
                            result = ArchiveDecoder.cacheInstance.rank * 1609222115;
                        }
                    } else {
                        result = 0;
                    }

                    ints[index] = result;
                    return 1;
                }
            } else if (3619 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    String command = (String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001];
                    SlotTable.sendChatCommand(command, (byte) -47);
                    return 1;
                }
            } else if (opcode == 3620) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    RadixUtil.sendFrame(-1207612907);
                    return 1;
                }
            } else if (opcode == 3621) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    if (!Track.sharedPool.isReady(1385813838)) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = -1;
                    } else {
                        ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = Track.sharedPool.ignoreList.currentSize(17895425);
                    }

                    return 1;
                }
            } else if (opcode == 3622) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    int i = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                    if (Track.sharedPool.isReady(-1862891097)) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        if (i >= 0 && i < Track.sharedPool.ignoreList.currentSize(17895425)) {
                            if (recursionDepth >= 238) {
                                throw new IllegalStateException();
                            }

                            SortKey playerSortKey = (SortKey) Track.sharedPool.ignoreList.getAt(i, (byte) -1);
                            ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = playerSortKey.getCurrentName((byte) -46);
                            ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = playerSortKey.getPreviousNameOrEmpty((short) 945);
                            return 1;
                        }
                    }

                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    return 1;
                }
            } else if (opcode == 3623) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    String name = FrameRing.stripPrefix((String) ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= -1011261633) * -1950216001], -1839764280);
                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = Track.sharedPool.isInFriendList(new NameKey(name, Rotation.activeScene), -1216198182) ? 1 : 0;
                    return 1;
                }
            } else if (opcode == 3624) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    int i = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                    if (ArchiveDecoder.cacheInstance != null) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        if (i < ArchiveDecoder.cacheInstance.currentSize(17895425)) {
                            if (recursionDepth >= 238) {
                                throw new IllegalStateException();
                            }

                            if (ArchiveDecoder.cacheInstance.getAt(i, (byte) -116).peekCurrentNode((byte) -67).equals(Constants.localPlayer.username)) {
                                if (recursionDepth >= 238) {
                                    throw new IllegalStateException();
                                }

                                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1;
                                return 1;
                            }
                        }
                    }

                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    return 1;
                }
            } else if (opcode == 3625) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    if (ArchiveDecoder.cacheInstance != null) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        if (null != ArchiveDecoder.cacheInstance.owner) {
                            if (recursionDepth >= 238) {
                                throw new IllegalStateException();
                            }

                            ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = ArchiveDecoder.cacheInstance.owner;
                            return 1;
                        }
                    }

                    ScriptState.stringStack[(SecureRandomProvider.stringStackPointer -= 1011261633) * -1950216001 - 1] = "";
                    return 1;
                }
            } else if (opcode == 3626) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    int i = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                    if (null != ArchiveDecoder.cacheInstance) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        if (i < ArchiveDecoder.cacheInstance.currentSize(17895425)) {
                            if (recursionDepth >= 238) {
                                throw new IllegalStateException();
                            }

                            if (((ChatMember) ArchiveDecoder.cacheInstance.getAt(i, (byte) -128)).isOnline(1849202636)) {
                                if (recursionDepth >= 238) {
                                    throw new IllegalStateException();
                                }

                                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1;
                                return 1;
                            }
                        }
                    }

                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    return 1;
                }
            } else if (3627 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    int i = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113];
                    if (ArchiveDecoder.cacheInstance != null) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        if (i < ArchiveDecoder.cacheInstance.currentSize(17895425)) {
                            if (recursionDepth >= 238) {
                                throw new IllegalStateException();
                            }

                            if (((ChatMember) ArchiveDecoder.cacheInstance.getAt(i, (byte) -9)).isPrimaryOnline(2090397522)) {
                                ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 1;
                                return 1;
                            }
                        }
                    }

                    ScriptState.intStack[(WorldMapElement.updateCounter -= 286155393) * -1396170113 - 1] = 0;
                    return 1;
                }
            } else if (3628 == opcode) {
                Track.sharedPool.friendList.sortIfNeeded(-1513166195);
                return 1;
            } else if (3629 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
                    Track.sharedPool.friendList.setComparator(new TabComparator(descending), -1616919424);
                    return 1;
                }
            } else if (3630 == opcode) {
                boolean descending = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
                Track.sharedPool.friendList.setComparator(new TabSizeComparator(descending), -1616919424);
                return 1;
            } else if (opcode == 3631) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    Track.sharedPool.friendList.setComparator(new SortKeyComparator(descending1), -1616919424);
                    return 1;
                }
            } else if (opcode == 3632) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    Track.sharedPool.friendList.setComparator(new ToOrderComparator(descending1), -1616919424);
                    return 1;
                }
            } else if (3633 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    Track.sharedPool.friendList.setComparator(new ProfileComparator(descending1), -1616919424);
                    return 1;
                }
            } else if (3634 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
                    Track.sharedPool.friendList.setComparator(new ReverseComparator(descending), -1616919424);
                    return 1;
                }
            } else if (3635 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    Track.sharedPool.friendList.setComparator(new ValueComparator(descending1), -1616919424);
                    return 1;
                }
            } else if (opcode == 3636) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
                    Track.sharedPool.friendList.setComparator(new ToComparator(descending), -1616919424);
                    return 1;
                }
            } else if (3637 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    Track.sharedPool.friendList.setComparator(new SortComparator(descending1), -1616919424);
                    return 1;
                }
            } else if (3638 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
                    Track.sharedPool.friendList.setComparator(new TupleComparator(descending), -1616919424);
                    return 1;
                }
            } else if (opcode == 3639) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    Track.sharedPool.friendList.clearAll();
                    return 1;
                }
            } else if (opcode == 3640) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    Track.sharedPool.ignoreList.sortIfNeeded(-1373212221);
                    return 1;
                }
            } else if (3641 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    Track.sharedPool.ignoreList.setComparator(new TabComparator(descending1), -1616919424);
                    return 1;
                }
            } else if (3642 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    Track.sharedPool.ignoreList.setComparator(new TabSizeComparator(descending1), -1616919424);
                    return 1;
                }
            } else if (3643 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    Track.sharedPool.ignoreList.clearAll();
                    return 1;
                }
            } else if (3644 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    if (ArchiveDecoder.cacheInstance != null) {
                        ArchiveDecoder.cacheInstance.sortIfNeeded(-1088457093);
                    }

                    return 1;
                }
            } else if (opcode == 3645) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    if (null != ArchiveDecoder.cacheInstance) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ArchiveDecoder.cacheInstance.setComparator(new TabComparator(descending1), -1616919424);
                    }

                    return 1;
                }
            } else if (3646 == opcode) {
                boolean descending;
                if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                    if (recursionDepth >= 238) {
                        throw new IllegalStateException();
                    }

                    descending = true;
                } else {
                    descending = false;
                }

                boolean descending1 = descending;
                if (null != ArchiveDecoder.cacheInstance) {
                    if (recursionDepth >= 238) {
                        throw new IllegalStateException();
                    }

                    ArchiveDecoder.cacheInstance.setComparator(new TabSizeComparator(descending1), -1616919424);
                }

                return 1;
            } else if (3647 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
                    if (ArchiveDecoder.cacheInstance != null) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ArchiveDecoder.cacheInstance.setComparator(new SortKeyComparator(descending), -1616919424);
                    }

                    return 1;
                }
            } else if (3648 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
                    if (ArchiveDecoder.cacheInstance != null) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ArchiveDecoder.cacheInstance.setComparator(new ToOrderComparator(descending), -1616919424);
                    }

                    return 1;
                }
            } else if (opcode == 3649) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
                    if (null != ArchiveDecoder.cacheInstance) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ArchiveDecoder.cacheInstance.setComparator(new ProfileComparator(descending), -1616919424);
                    }

                    return 1;
                }
            } else if (3650 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending = ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1;
                    if (null != ArchiveDecoder.cacheInstance) {
                        ArchiveDecoder.cacheInstance.setComparator(new ReverseComparator(descending), -1616919424);
                    }

                    return 1;
                }
            } else if (3651 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    if (ArchiveDecoder.cacheInstance != null) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ArchiveDecoder.cacheInstance.setComparator(new ValueComparator(descending1), -1616919424);
                    }

                    return 1;
                }
            } else if (opcode == 3652) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    if (null != ArchiveDecoder.cacheInstance) {
                        ArchiveDecoder.cacheInstance.setComparator(new ToComparator(descending1), -1616919424);
                    }

                    return 1;
                }
            } else if (3653 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    if (null != ArchiveDecoder.cacheInstance) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ArchiveDecoder.cacheInstance.setComparator(new SortComparator(descending1), -1616919424);
                    }

                    return 1;
                }
            } else if (3654 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    if (null != ArchiveDecoder.cacheInstance) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ArchiveDecoder.cacheInstance.setComparator(new TupleComparator(descending1), -1616919424);
                    }

                    return 1;
                }
            } else if (opcode == 3655) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    if (null != ArchiveDecoder.cacheInstance) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ArchiveDecoder.cacheInstance.clearAll();
                    }

                    return 1;
                }
            } else if (3656 == opcode) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    Track.sharedPool.friendList.setComparator(new SceneComparator(descending1), -1616919424);
                    return 1;
                }
            } else if (opcode == 3657) {
                if (recursionDepth >= 238) {
                    throw new IllegalStateException();
                } else {
                    boolean descending;
                    if (ScriptState.intStack[(WorldMapElement.updateCounter -= -286155393) * -1396170113] == 1) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        descending = true;
                    } else {
                        descending = false;
                    }

                    boolean descending1 = descending;
                    if (ArchiveDecoder.cacheInstance != null) {
                        if (recursionDepth >= 238) {
                            throw new IllegalStateException();
                        }

                        ArchiveDecoder.cacheInstance.setComparator(new SceneComparator(descending1), -1616919424);
                    }

                    return 1;
                }
            } else {
                return 2;
            }
        } catch (RuntimeException runtimeException) {
            throw Mode3.wrapError(runtimeException, "" + ')');
        }
    }

    public static String decodeCp1252Text(byte[] data, int start, int end) {
        char[] output = new char[end];
        int writeIndex = 0;
        for (int i = 0; i < end; i++) {
            int code = data[i + start] & 0xFF;
            if (0 != code) {
                if (code >= 128 && code < 160) {
                    char mapped = highControlChars[code - 128];
                    if (mapped == 0) {
                        mapped = 63;
                    }
                    code = mapped;
                }
                output[writeIndex++] = (char) code;
            }
        }
        return new String(output, 0, writeIndex);
    }

    public static String decodeMaskedBytes(byte[] data, int start, int end) {
        char[] output = new char[end];
        int writeIndex = 0;
        for (int i = 0; i < end; i++) {
            int code = data[i + start] & 0xFF;
            if (0 != code) {
                if (code >= 128 && code < 160) {
                    int mapped = highControlChars[code - 128];
                    if (mapped == 0) {
                        mapped = 63;
                    }
                    code = mapped;
                }
                output[writeIndex++] = (char) code;
            }
        }
        return new String(output, 0, writeIndex);
    }

    public static byte encodeCp1253Char(char value) {
        int encoded;
        if (value > 0 && value < 128 || value >= 160 && value <= 255) {
            encoded = (byte) value;
        } else if (8364 == value) {
            encoded = -128;
        } else if (8218 == value) {
            encoded = -126;
        } else if (402 == value) {
            encoded = -125;
        } else if (value == 8222) {
            encoded = -124;
        } else if (8230 == value) {
            encoded = -123;
        } else if (8224 == value) {
            encoded = -122;
        } else if (value == 8225) {
            encoded = -121;
        } else if (710 == value) {
            encoded = -120;
        } else if (8240 == value) {
            encoded = -119;
        } else if (352 == value) {
            encoded = -118;
        } else if (value == 8249) {
            encoded = -117;
        } else if (338 == value) {
            encoded = -116;
        } else if (value == 381) {
            encoded = -114;
        } else if (8216 == value) {
            encoded = -111;
        } else if (8217 == value) {
            encoded = -110;
        } else if (value == 8220) {
            encoded = -109;
        } else if (value == 8221) {
            encoded = -108;
        } else if (8226 == value) {
            encoded = -107;
        } else if (8211 == value) {
            encoded = -106;
        } else if (value == 8212) {
            encoded = -105;
        } else if (732 == value) {
            encoded = -104;
        } else if (value == 8482) {
            encoded = -103;
        } else if (353 == value) {
            encoded = -102;
        } else if (value == 8250) {
            encoded = -101;
        } else if (value == 339) {
            encoded = -100;
        } else if (382 == value) {
            encoded = -98;
        } else if (value == 376) {
            encoded = -97;
        } else {
            encoded = 63;
        }
        return (byte) encoded;
    }

    public static boolean isEncodableChar(char value) {
        if (value > 0 && value < 128) {
            return true;
        } else if (value < 160 || value > 255) {
            if ('\0' != value) {
                char[] chars = highControlChars;
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == value) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean isEncodableCharAlt(char value) {
        if (value > 0 && value < 128 || value >= 160 && value <= 255) {
            return true;
        } else {
            if ('\0' != value) {
                char[] chars = highControlChars;
                for (int i = 0; i < chars.length; i++) {
                    if (value == chars[i]) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public static boolean isPrintableChar(char value) {
        if ((value < 32 || value >= 127) && ((value <= 127 || value >= 160) && (value <= 160 || value > 255))) {
            if ('\0' != value) {
                char[] chars = highControlChars;
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == value) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static boolean isPrintableCharAlt(char value) {
        if ((value < 32 || value >= 127) && ((value <= 127 || value >= 160) && (value <= 160 || value > 255))) {
            if ('\0' != value) {
                char[] chars = highControlChars;
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == value) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static int encodeToBytes(CharSequence seq, int start, int end, byte[] output, int pos) {
        int count = end - start;
        for (int i = 0; i < count; i++) {
            char ch = seq.charAt(start + i);
            if (ch > 0 && ch < 128 || ch >= 160 && ch <= 255) {
                output[pos + i] = (byte) ch;
            } else if (ch == 8364) {
                output[pos + i] = -128;
            } else if (ch == 8218) {
                output[pos + i] = -126;
            } else if (402 == ch) {
                output[pos + i] = -125;
            } else if (8222 == ch) {
                output[pos + i] = -124;
            } else if (8230 == ch) {
                output[pos + i] = -123;
            } else if (8224 == ch) {
                output[pos + i] = -122;
            } else if (8225 == ch) {
                output[pos + i] = -121;
            } else if (710 == ch) {
                output[pos + i] = -120;
            } else if (ch == 8240) {
                output[pos + i] = -119;
            } else if (352 == ch) {
                output[pos + i] = -118;
            } else if (8249 == ch) {
                output[pos + i] = -117;
            } else if (338 == ch) {
                output[pos + i] = -116;
            } else if (381 == ch) {
                output[pos + i] = -114;
            } else if (8216 == ch) {
                output[pos + i] = -111;
            } else if (ch == 8217) {
                output[pos + i] = -110;
            } else if (ch == 8220) {
                output[pos + i] = -109;
            } else if (8221 == ch) {
                output[pos + i] = -108;
            } else if (ch == 8226) {
                output[pos + i] = -107;
            } else if (ch == 8211) {
                output[pos + i] = -106;
            } else if (8212 == ch) {
                output[pos + i] = -105;
            } else if (ch == 732) {
                output[pos + i] = -104;
            } else if (8482 == ch) {
                output[pos + i] = -103;
            } else if (353 == ch) {
                output[pos + i] = -102;
            } else if (8250 == ch) {
                output[pos + i] = -101;
            } else if (339 == ch) {
                output[pos + i] = -100;
            } else if (ch == 382) {
                output[pos + i] = -98;
            } else if (376 == ch) {
                output[pos + i] = -97;
            } else {
                output[pos + i] = 63;
            }
        }
        return count;
    }

    public static boolean isActive(AnimationFrame definition) {
        return 309751295 * definition.widgetRef >= 0;
    }

    public static byte encodeCp1252Char(char value) {
        int encoded;
        if (value > 0 && value < 128 || value >= 160 && value <= 255) {
            encoded = (byte) value;
        } else if (value == 8364) {
            encoded = -128;
        } else if (value == 8218) {
            encoded = -126;
        } else if (402 == value) {
            encoded = -125;
        } else if (value == 8222) {
            encoded = -124;
        } else if (value == 8230) {
            encoded = -123;
        } else if (value == 8224) {
            encoded = -122;
        } else if (value == 8225) {
            encoded = -121;
        } else if (value == 710) {
            encoded = -120;
        } else if (value == 8240) {
            encoded = -119;
        } else if (value == 352) {
            encoded = -118;
        } else if (value == 8249) {
            encoded = -117;
        } else if (value == 338) {
            encoded = -116;
        } else if (value == 381) {
            encoded = -114;
        } else if (8216 == value) {
            encoded = -111;
        } else if (value == 8217) {
            encoded = -110;
        } else if (value == 8220) {
            encoded = -109;
        } else if (value == 8221) {
            encoded = -108;
        } else if (value == 8226) {
            encoded = -107;
        } else if (8211 == value) {
            encoded = -106;
        } else if (8212 == value) {
            encoded = -105;
        } else if (value == 732) {
            encoded = -104;
        } else if (value == 8482) {
            encoded = -103;
        } else if (353 == value) {
            encoded = -102;
        } else if (value == 8250) {
            encoded = -101;
        } else if (value == 339) {
            encoded = -100;
        } else if (382 == value) {
            encoded = -98;
        } else if (376 == value) {
            encoded = -97;
        } else {
            encoded = 63;
        }
        return (byte) encoded;
    }

    public static String decodeCp1252Bytes(byte[] data, int start, int end) {
        char[] output = new char[end];
        int writeIndex = 0;
        for (int i = 0; i < end; i++) {
            int code = data[i + start] & 0xFF;
            if (0 != code) {
                if (code >= 128 && code < 160) {
                    char mapped = highControlChars[code - 128];
                    if (mapped == 0) {
                        mapped = 63;
                    }
                    code = mapped;
                }
                output[writeIndex++] = (char) code;
            }
        }
        return new String(output, 0, writeIndex);
    }
}
