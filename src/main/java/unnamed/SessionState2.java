/*
 * Holds many plain int fields plus four object references, cache, model, owner and view, which
 * three methods clear together. resetRefs and clearRefs null them on the instance. resetState does
 * the same for a passed state and throws NullPointerException when that state is null.
 * getClipboard, getTypeValues and isAfterCutoff rethrow runtime failures through Mode3.wrapError.
 * They fetch a Clipboard from ClientHolder2.instance, build an array of ValueKind constants, and
 * test a Date against WidgetLayout.defaultDate.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.util.Date;

public class SessionState2 extends LinkedHashNode {

  /**
   * No code in this class writes any of the int fields; only the four references are assigned
   * here.
   */
  int width;
  int height;
  int x;
  int y;
  /**
   * model, view, cache and owner are the references that resetRefs, resetState and clearRefs set
   * to null together, while the int fields keep their values through those resets.
   */
  ChannelSettings2 model;
  int frameCount;
  int lastTick;
  int flags;
  TileData view;
  int state;
  int mode;
  int retries;
  int offset;
  int timeout;
  int depth;
  final static int LIMIT = 1048576;
  ArchiveDecoder cache;
  int rowCount;
  int colCount;
  Owner2 owner;
  int seed;
  int checksum;
  /**
   * Voice state read by the synthesizer (SoundSynth), each stored multiplied where its readers
   * multiply it.
   */
  int exclusiveSlot;
  int releaseIndex;
  int envelopeIndex;
  int envelopeProgress;
  int decayProgress;
  int glideProgress;
  int glideRange;
  int vibratoTime;
  int vibratoPhase;
  int sustainTime;
  int pitch;
  int volume;
  int pan;

  /**
   * Nulls the four references on this instance, letting their objects be collected if nothing else
   * holds them, and leaves the int fields untouched. Any runtime failure is rethrown through
   * Mode3.wrapError.
   */
  void resetRefs(byte salt) {
    try {
      cache = null;
      model = null;
      owner = null;
      view = null;
    } catch (RuntimeException e) {
      throw Mode3.wrapError(e, "nk.al(" + ')');
    }
  }
  
SessionState2() {}
/**
 * Static form of clearRefs for a given state. For a non-null state the if block is skipped and the
 * same four fields are nulled directly. For null, the NullPointerException from the call inside
 * the block is not wrapped, unlike in the other static helpers.
 */
public static void resetState(SessionState2 state){
   if(state == null
   ) {
      // Dereferences null on purpose, so a null state throws
      state.clearRefs();
   }

   // Reset references to the decoder, view, model and owner objects
   state.cache = null;
   state.view = null;
   state.model = null;
   state.owner = null;
   
}

public static Clipboard getClipboard(byte salt) {
  try {
    // Returns whatever ClientHolder2.instance.getClipboardFor gives for a fixed argument. If
    // instance is null, the resulting NullPointerException is rethrown through Mode3.wrapError.
    return ClientHolder2.instance.getClipboardFor(2050129759);
  } catch (RuntimeException e) {
    throw Mode3.wrapError(e, "nk.pp(" + ')');
  }
}

public static ValueKind[] getTypeValues(byte salt) {
  try {
    // Builds a new 139-element array on every call, holding CODE_0 through CODE_138 so that index
    // i holds CODE_i. Callers may change their copy without affecting other callers.
    return new ValueKind[] {
          ValueKind.CODE_0,
          ValueKind.CODE_1,
          ValueKind.CODE_2,
          ValueKind.CODE_3,
          ValueKind.CODE_4,
          ValueKind.CODE_5,
          ValueKind.CODE_6,
          ValueKind.CODE_7,
          ValueKind.CODE_8,
          ValueKind.CODE_9,
          ValueKind.CODE_10,
          ValueKind.CODE_11,
          ValueKind.CODE_12,
          ValueKind.CODE_13,
          ValueKind.CODE_14,
          ValueKind.CODE_15,
          ValueKind.CODE_16,
          ValueKind.CODE_17,
          ValueKind.CODE_18,
          ValueKind.CODE_19,
          ValueKind.CODE_20,
          ValueKind.CODE_21,
          ValueKind.CODE_22,
          ValueKind.CODE_23,
          ValueKind.CODE_24,
          ValueKind.CODE_25,
          ValueKind.CODE_26,
          ValueKind.CODE_27,
          ValueKind.CODE_28,
          ValueKind.CODE_29,
          ValueKind.CODE_30,
          ValueKind.CODE_31,
          ValueKind.CODE_32,
          ValueKind.CODE_33,
          ValueKind.CODE_34,
          ValueKind.CODE_35,
          ValueKind.CODE_36,
          ValueKind.CODE_37,
          ValueKind.CODE_38,
          ValueKind.CODE_39,
          ValueKind.CODE_40,
          ValueKind.CODE_41,
          ValueKind.CODE_42,
          ValueKind.CODE_43,
          ValueKind.CODE_44,
          ValueKind.CODE_45,
          ValueKind.CODE_46,
          ValueKind.CODE_47,
          ValueKind.CODE_48,
          ValueKind.CODE_49,
          ValueKind.CODE_50,
          ValueKind.CODE_51,
          ValueKind.CODE_52,
          ValueKind.CODE_53,
          ValueKind.CODE_54,
          ValueKind.CODE_55,
          ValueKind.CODE_56,
          ValueKind.CODE_57,
          ValueKind.CODE_58,
          ValueKind.CODE_59,
          ValueKind.CODE_60,
          ValueKind.CODE_61,
          ValueKind.CODE_62,
          ValueKind.CODE_63,
          ValueKind.CODE_64,
          ValueKind.CODE_65,
          ValueKind.CODE_66,
          ValueKind.CODE_67,
          ValueKind.CODE_68,
          ValueKind.CODE_69,
          ValueKind.CODE_70,
          ValueKind.CODE_71,
          ValueKind.CODE_72,
          ValueKind.CODE_73,
          ValueKind.CODE_74,
          ValueKind.CODE_75,
          ValueKind.CODE_76,
          ValueKind.CODE_77,
          ValueKind.CODE_78,
          ValueKind.CODE_79,
          ValueKind.CODE_80,
          ValueKind.CODE_81,
          ValueKind.CODE_82,
          ValueKind.CODE_83,
          ValueKind.CODE_84,
          ValueKind.CODE_85,
          ValueKind.CODE_86,
          ValueKind.CODE_87,
          ValueKind.CODE_88,
          ValueKind.CODE_89,
          ValueKind.CODE_90,
          ValueKind.CODE_91,
          ValueKind.CODE_92,
          ValueKind.CODE_93,
          ValueKind.CODE_94,
          ValueKind.CODE_95,
          ValueKind.CODE_96,
          ValueKind.CODE_97,
          ValueKind.CODE_98,
          ValueKind.CODE_99,
          ValueKind.CODE_100,
          ValueKind.CODE_101,
          ValueKind.CODE_102,
          ValueKind.CODE_103,
          ValueKind.CODE_104,
          ValueKind.CODE_105,
          ValueKind.CODE_106,
          ValueKind.CODE_107,
          ValueKind.CODE_108,
          ValueKind.CODE_109,
          ValueKind.CODE_110,
          ValueKind.CODE_111,
          ValueKind.CODE_112,
          ValueKind.CODE_113,
          ValueKind.CODE_114,
          ValueKind.CODE_115,
          ValueKind.CODE_116,
          ValueKind.CODE_117,
          ValueKind.CODE_118,
          ValueKind.CODE_119,
          ValueKind.CODE_120,
          ValueKind.CODE_121,
          ValueKind.CODE_122,
          ValueKind.CODE_123,
          ValueKind.CODE_124,
          ValueKind.CODE_125,
          ValueKind.CODE_126,
          ValueKind.CODE_127,
          ValueKind.CODE_128,
          ValueKind.CODE_129,
          ValueKind.CODE_130,
          ValueKind.CODE_131,
          ValueKind.CODE_132,
          ValueKind.CODE_133,
          ValueKind.CODE_134,
          ValueKind.CODE_135,
          ValueKind.CODE_136,
          ValueKind.CODE_137,
          ValueKind.CODE_138
      };
  } catch (RuntimeException e) {
    throw Mode3.wrapError(e, "nk.al(" + ')');
  }
}

/**
 * True only when eventDate is strictly later than the WidgetLayout.defaultDate result. Date.after
 * returns false for an equal instant, so a date equal to the cutoff gives false. A null eventDate
 * raises NullPointerException, which is rethrown through Mode3.wrapError.
 */
static boolean isAfterCutoff(Date eventDate, int salt) {
  try {
    return eventDate.after(WidgetLayout.defaultDate(-896863894));
  } catch (RuntimeException e) {
    throw Mode3.wrapError(e, "nk.ay(" + ')');
  }
}

/**
 * Same four assignments as resetRefs without the exception wrapping; resetState calls it only for
 * a null state, where the call itself throws.
 */
void clearRefs() {
    cache = null;
    view = null;
    model = null;
    owner = null;
}
}
