/*
 * Builds per-group collections of frame decoders from an archive, where each file of a group
 * becomes an AnimFrameDecoder placed at its file id and every frame is decoded against a single
 * FaceTypes read from a second archive. The tryLoad variants first check that every file of the
 * group and the referenced face file can be fetched, and only then run the constructor. If any
 * piece is missing they return null, so the caller can try again later. Static helpers parse a
 * JSON card payload into an AudioPlayer and test a TextBuffer for emptiness.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Holds one AnimFrameDecoder per file of an archive group, stored at the slot equal to its file
 * id. All frames share one FaceTypes.
 */
public class CardSet extends ListNode2 {
   static final int MAX_FILES = 503;
   AnimFrameDecoder[] entries;

   CardSet(Archive archive, Archive faceArchive, int group) {
      // The array length is the group's file count, but slots are filled by file id, so any id
      // absent from fileIds leaves its slot null.
      this.entries = new AnimFrameDecoder[archive.getFileCount(group, 293287441)];
      FaceTypes faceSet = null;
      int[] fileIds = archive.getFileIds(group, -1975345787);

      for(int index = 0; index < fileIds.length; ++index) {
         byte[] data = archive.getFile(group, fileIds[index], -1100349530);
         // Only the first file's header picks the face set; later files reuse it even if their own
         // first two bytes name a different id.
         if(null == faceSet) {
            // The first two bytes of a frame hold the id of its face set.
            int faceSetId = (data[0] & 255) << 8 | data[1] & 255;
            byte[] faceData = Archive.loadFile(faceArchive, faceSetId, 0, 1300448010);
            faceSet = new FaceTypes(faceSetId, faceData);
         }

         this.entries[fileIds[index]] = new AnimFrameDecoder(data, faceSet);
      }

   }

   public static CardSet tryLoad(Archive archive, Archive faceArchive, int group) {
      // complete stays true only if every file and the face file load; an empty group leaves
      // faceSetId at -1 and so counts as incomplete.
      boolean complete = true;
      int faceSetId = -1;
      int[] fileIds = archive.getFileIds(group, -954868913);

      for(int index = 0; index < fileIds.length; ++index) {
         byte[] data = Archive.loadFile(archive, group, fileIds[index], 1300448010);
         if(null == data) {
            complete = false;
         } else if(-1 == faceSetId) {
            faceSetId = (data[0] & 255) << 8 | data[1] & 255;
         }
      }

      if(faceSetId != -1) {
         if(null == Archive.loadFile(faceArchive, faceSetId, 0, 1300448010)) {
            complete = false;
         }
      } else {
         complete = false;
      }

      if(!complete) {
         return null;
      } else {
         // Even with all data present, any exception thrown while decoding becomes a null result
         // rather than propagating.
         try {
            return new CardSet(archive, faceArchive, group);
         } catch (Exception e) {
            return null;
         }
      }
   }

   /**
    * Same availability check and construction as tryLoad.
    */
   public static CardSet tryLoadAlt(Archive archive, Archive faceArchive, int group) {
      boolean complete = true;
      int faceSetId = -1;
      int[] fileIds = archive.getFileIds(group, -1585444697);

      for(int index = 0; index < fileIds.length; ++index) {
         byte[] data = Archive.loadFile(archive, group, fileIds[index], 1300448010);
         if(null == data) {
            complete = false;
         } else if(-1 == faceSetId) {
            faceSetId = (data[0] & 255) << 8 | data[1] & 255;
         }
      }

      if(faceSetId != -1) {
         if(null == Archive.loadFile(faceArchive, faceSetId, 0, 1300448010)) {
            complete = false;
         }
      } else {
         complete = false;
      }

      if(!complete) {
         return null;
      } else {
         try {
            return new CardSet(archive, faceArchive, group);
         } catch (Exception e) {
            return null;
         }
      }
   }

   public static boolean isEnabled(CardSet cardSet, int index, int unused) {
      if(cardSet == null) {
         return cardSet.isFlaggedAt(index, index);
      } else {
         try {
            return cardSet.entries[index].hasAlphaTexture;
         } catch (RuntimeException e) {
            throw Mode3.wrapError(e, "in.ab(" + ')');
         }
      }
   }

   /**
    * Same availability check and construction as tryLoad.
    */
   public static CardSet tryLoadChecked(Archive archive, Archive faceArchive, int group) {
      boolean complete = true;
      int faceSetId = -1;
      int[] fileIds = archive.getFileIds(group, -746848311);

      for(int index = 0; index < fileIds.length; ++index) {
         byte[] data = Archive.loadFile(archive, group, fileIds[index], 1300448010);
         if(null == data) {
            complete = false;
         } else if(-1 == faceSetId) {
            faceSetId = (data[0] & 255) << 8 | data[1] & 255;
         }
      }

      if(faceSetId != -1) {
         if(null == Archive.loadFile(faceArchive, faceSetId, 0, 1300448010)) {
            complete = false;
         }
      } else {
         complete = false;
      }

      if(!complete) {
         return null;
      } else {
         try {
            return new CardSet(archive, faceArchive, group);
         } catch (Exception e) {
            return null;
         }
      }
   }

   public static void parseCards(AudioPlayer player, JSONObject json, int version, AsyncDownloader downloader) {
      if(player == null) {
         player.parseCards(json, version, downloader);
      } else {
         // Components are cleared before the payload is checked, so a payload missing either
         // timestamp leaves the player with no components.
         player.components.clear();

         JSONObject data;
         try {
            data = json;
            player.cardVersion = -1213059075 * version;
            // The getLong results are discarded; the calls only confirm that both timestamps exist
            // and are numeric, and a JSONException here ends the method early.
            data.getLong("lastfullsyncat");
            data.getLong("lastcardupdatedat");
         } catch (Exception e) {
            return;
         }

         try {
            // A failure while parsing the component array is caught, so the method returns
            // normally with whatever state parseComponents left behind.
            player.parseComponents(data.getJSONArray("crmcomponents"), player.cardVersion * 199160661, downloader, 1089654653);
         } catch (Exception e) {
         }

      }
   }

   public static boolean isEmpty(TextBuffer buffer) {
      if(buffer == null) {
         buffer.clearChars();
      }

      return buffer.chars.isEmpty();
   }

   /**
    * Returns the hasAlphaTexture flag of the frame stored at that file id; an empty slot or an
    * out-of-range index throws.
    */
   public boolean isFlagged(int index) {
      return this.entries[index].hasAlphaTexture;
   }

   public boolean isFlaggedAlt(int index) {
      return this.entries[index].hasAlphaTexture;
   }

   public boolean isFlaggedAt(int index, int unused) {
      try {
         return this.entries[index].hasAlphaTexture;
      } catch (RuntimeException e) {
         throw Mode3.wrapError(e, "in.ab(" + ')');
      }
   }
}
