/*
 * Holds a triangle mesh as parallel arrays and turns it into rasterizer calls. Animation passes
 * move grouped vertices in place around a pivot kept in static fields, or blend weighted bone
 * matrices into vertices, and then drop the cached sizes through clearState or reset. A render
 * entry point culls the model against the view and projects each vertex into static per-vertex
 * arrays. It then hands over to a face pass that marks faces turned away, cut by the near plane or
 * off-screen. Sorting passes bucket faces by average depth, optionally reorder them by per-face
 * priority, and draw each one through drawFaceAt or drawClippedFace.
 */
package unnamed;
import java.awt.Shape;
import java.util.Arrays;

import net.runelite.api.Model;
import net.runelite.api.Perspective;
import net.runelite.api.model.Jarvis;

/**
 * A model with per-vertex float coordinates and per-face index and colour arrays. The static
 * arrays are shared scratch space sized for 6500 entries, so vertex and face indices must stay
 * below that, and only one model can be projected at a time.
 * Model with per-vertex and per-face arrays. transformGroups edits them in place, and projection
 * shares the static scratch buffers below with all other models.
 * Per-frame projection results live in static arrays shared by every instance. One model's
 * projection and drawing must therefore finish before another model is projected.
 */
public class ModelData2 extends SceneEntity implements Model
{

	/**
	 * Per-face priority bytes. drawFacesByPriority uses each value as an index into its 12 bins,
	 * so entries must lie in 0 to 11, and getFaceRenderPriorities returns this array. When it is
	 * null, drawDepthSorted draws plain back to front. ensureFaceArrays creates it filled with
	 * defaultAlpha, and rasterizeFace reads it as alpha instead.
	 */
	byte[] faceAlphas;
	/**
	 * Per-face transparency read by drawFaceAt and the clip paths; null means alpha 0. Type 5
	 * transforms and alpha tracks add to it and clamp the sum to 0..255. Copies either share this
	 * array or copy it into a scratch buffer, which decides whether such edits reach the source
	 * model.
	 */
	byte[] faceAlpha;
	/**
	 * Per-face index into the texture-mapping triples held in auxFaceA, vertexLabelA and
	 * vertexLabelB; -1 means the face's own three vertices anchor its texture. The value is stored
	 * as a byte and read through & 255, so indices up to 254 work and 255 would read as the -1
	 * marker.
	 */
	byte[] faceAlpha2;
	/**
	 * Per-face depth bias. drawFaceAt and the clip paths subtract twice this value from each
	 * vertex depth before inverseScale, so a face with bias 3 is treated as 6 units nearer than
	 * its vertices. Null means no bias.
	 */
	byte[] faceBias;
	public int bufferOffset;
	public int uvBufferOffset;
	/**
	 * Texture id per face, with -1 for an untextured face. Whenever this array is non-null, the
	 * projection methods also keep camera-space coordinates in vertexScreenX/Y/Z, because the
	 * textured rasterizer call takes them as texture anchors.
	 */
	short[] faceTextures;


	/**
	 * Vertex positions in model space, valid for the first vertexCount entries; the arrays may be
	 * longer, since copies allocate 100 spare slots. Many edits truncate a position to int before
	 * adding to it, so fractional positions survive only the float transform paths.
	 */
	public float[] vertexX;
	public float[] vertexY;
	public float[] vertexZ;
	/**
	 * Running sum of unit face normals, X part, scaled so each face adds a vector of length 256.
	 * computeVertexNormals keeps the Y and Z sums in faceLabels and faceColors, which
	 * getVertexNormalsY and getVertexNormalsZ return.
	 */
	public int[] vertexNormalsX;
	public int[] vertexNormalsY;
	public int[] vertexNormalsZ;
	public int vertexNormalsDistance;
	/**
	 * Fill value for faceAlphas when ensureFaceArrays has to create it, and the value merged faces
	 * take when their source model has no faceAlphas array.
	 */
	public byte defaultAlpha = 0;
	/**
	 * Number of vertices in use. Appends raise it one vertex at a time, and it indexes the shared
	 * projection arrays, so it must stay within their 6500 entries.
	 */
	public int vertexCount = 0;
	/**
	 * Number of faces in use, which bounds every per-face loop; like vertexCount it can be smaller
	 * than the arrays' length.
	 */
	public int faceCount = 0;
	/**
	 * Indices of each face's three vertices into the vertex arrays; their order fixes the winding
	 * that the back-face tests rely on.
	 */
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	/**
	 * Per-vertex shading colours of each face. A faceColorC of -1 marks a flat face drawn with the
	 * palette entry for faceColorA, and -2 marks a face that the visibility pass in drawFaces
	 * hides outright.
	 */
	int[] faceColorA;
	int[] faceColorB2;
	int[] faceColorC;
	/**
	 * Z part of the accumulated vertex normals, returned by getVertexNormalsZ.
	 */
	public int[] faceColors;
	int[] faceScale;
	/**
	 * Per-vertex weights paired entry for entry with the slot ids in faceColorsByLevel.
	 * applyBoneMatrices divides each weight by 255, so 255 gives full influence.
	 */
	int[] faceBoneIndex[];
	/**
	 * Number of texture-mapping triples. Appends add it to incoming faceAlpha2 values so that they
	 * keep pointing at their own triples.
	 */
	public int auxFaceCount = 0;
	/**
	 * First vertex of each texture-mapping triple; the other two are in vertexLabelA and
	 * vertexLabelB at the same index.
	 */
	int[] auxFaceA;
	int[] triFace;
	/**
	 * The model this one was derived from by shadeToTerrain, returned by getUnskewedModel.
	 * shadeToTerrain sets it when it made a new model, bit 2 of client.renderFlags is set and
	 * there was no fade height.
	 */
	public ModelData2 originalModel;
	/**
	 * Head of a linked list of per-orientation bounding boxes, each built once by buildBounds or
	 * its copies and found by findBoundsById. clearState empties the list, so the boxes follow the
	 * current vertex positions.
	 */
	BoundingBox2 attachments;
	/**
	 * When set, a hit on the model's projected bounds reports the pick tag at once instead of
	 * turning on the per-face pick test in the face pass.
	 */
	public boolean boundingBoxUsed = false;
	/**
	 * Radius used for culling. computeExtents stores the largest horizontal (x–z) distance from
	 * the origin, computeRadius the largest full 3D distance, each rounded up.
	 */
	int boundRadius;
	int bottomY;
	int sphereRadius;
	/**
	 * Number of depth buckets the sort passes use: computeRadius sets it to twice the radius,
	 * computeExtents to the top reach plus the bottom reach. drawFaces and its variants draw
	 * nothing once it reaches 6000, the row count of the bucket arrays.
	 */
	int diameter;

	/**
	 * Second vertex of each texture-mapping triple, offset by the running vertexCount when models
	 * are appended.
	 */
	int[] vertexLabelA;
	int[] vertexLabelB;
	/**
	 * Label groups: each entry lists the vertex indices that one animation label moves. Group ids
	 * at or beyond its length are skipped by every transform, and a null array makes
	 * applyAnimation return without changes.
	 */
	int[][] vertexGroups;

	/**
	 * Label groups for transparency: each entry lists the face indices whose faceAlpha a type 5
	 * transform or alpha track changes.
	 */
	int[][] alphaGroups;
	/**
	 * Per-vertex list of slot ids for skeletal animation; a null or empty entry leaves that vertex
	 * untouched by applyBoneMatrices.
	 */
	int[][] faceColorsByLevel;
	/**
	 * Faces with an index below this count pass isFaceInRange, which selects drawTriangleFlatB and
	 * drawTriangleLit over the other two colour routines. drawFaces raises it to faceCount while
	 * the rasterizer context already holds an override state and restores it afterwards.
	 */
	short cachedFaceCount;

	/**
	 * Colour override copied into Rasterizer.context.state while this model draws, but only when
	 * the context holds no state of its own. The getOverride getters read its bytes and return 0
	 * when it is null.
	 */
	ByteQuad overrideInfo;


	/**
	 * Selects the draw passes once the renderer is ready. AUTO becomes OPAQUE when faceAlpha is
	 * null and TRANSLUCENT otherwise, and the mode's id picks a single pass, a two-pass split by
	 * alpha and opaque masks, or drawDepthSorted.
	 */
	RenderMode renderMode;
	/**
	 * Cache state of the derived sizes: 0 means stale, 1 means computeExtents filled the cylinder
	 * values, 2 means computeRadius filled the sphere values. Each computation overwrites the
	 * other's fields, so alternating between the two recomputes every time.
	 */
	int renderState;

	/**
	 * These per-face scratch arrays are shared by every model and indexed by face number, so a
	 * model may have at most 6500 faces.
	 * Scratch buffers shared by every model and reused on each projection, so faceCount and
	 * vertexCount must stay below their 6500 entries.
	 * These per-face flags hold 6500 entries, so faceCount must not exceed 6500.
	 */
	static boolean[] faceHidden = new boolean[6500];
	/**
	 * Set for a face that has a vertex behind the near plane while clipping is enabled; drawFaceAt
	 * then sends that face through drawClippedFace, which rebuilds its corners at z = 50.
	 */
	static boolean[] faceSpecial = new boolean[6500];
	/**
	 * Set by the visibility passes. drawFaceAt copies it into the rasterizer's clipEdges flag,
	 * while depthSortFaces, drawUnclippedFaces and renderPendingFaces skip faces that have it set.
	 */
	static boolean[] faceClipped = new boolean[6500];
	/**
	 * Per-vertex and per-face scratch arrays shared by all instances. At 6500 entries, a model
	 * with more vertices or faces indexes past their end.
	 * The static scratch arrays are indexed by vertex and hold 6500 entries. A model projected
	 * through them must have at most 6500 vertices.
	 */
	static float[] projectedX = new float[6500];
	/**
	 * Screen y of each vertex. projectVertex does not write it for a vertex closer than z = 50; it
	 * sets that vertex's projectedX to -5000 instead.
	 */
	static float[] projectedY;
	/**
	 * Depth per vertex that drawFaceAt passes through inverseScale for depth testing. The
	 * fixed-divisor projections store the divisor itself here, so all of their vertices share one
	 * depth.
	 */
	static float[] depthZ;
	/**
	 * Depth of each vertex minus the depth of the model's origin. Sort passes add the model's
	 * bounding radius to the average of a face's three values to get a nonnegative bucket index.
	 */
	static int[] vertexDepth;
	/**
	 * Camera-space x, y and z per vertex, filled when textured faces or near clipping need them.
	 * The textured rasterizer calls take them as texture anchors, and drawClippedFace interpolates
	 * them to z = 50.
	 */
	static int[] vertexScreenX;
	static int[] vertexScreenY;
	static int[] vertexScreenZ;
	/**
	 * Pivot for the float group transforms in applyVertexGroupTransform. A type 0 call sets these
	 * three to the group average plus the given offset, and later type 2 and type 3 calls rotate
	 * and scale around it; globalPitch holds the pivot's y.
	 */
	public static float lightAccumX;
	public static float lightAccumZ;
	public static float globalPitch;
	/**
	 * z part of the pivot for the integer transforms in transformVertices, alongside centerX and
	 * centerY; transformGroups keeps its z in centerYCounter instead.
	 */
	static int frameCounter;
	static int centerY;
	static int centerX;
	static int[] cosTable;
	static int[] cosTable2;
	/**
	 * binStart is the rasterizer's colour palette, indexed by a packed face colour. binEnd is its
	 * reciprocal table, which the near-plane clip multiplies with a depth difference to get a
	 * 16.16 interpolation fraction.
	 */
	static int[] binStart;
	static int[] binEnd;
	static final int MAX_FACES_PER_PASS = 50;
	static final int MAX_BIN_CAPACITY = 6000;
	/**
	 * Per-priority face counts for the 12 priority bins that drawFacesByPriority and sortAndEmit
	 * fill; binFaces holds the faces themselves.
	 */
	static int[] binFaceCounts;
	static int[][] binFaces;
	/**
	 * Bucket depths of the faces with priority 10 and 11, kept per face so that those faces can be
	 * interleaved with the lower priorities by depth.
	 */
	static int[] binBufferA;
	static int[] binBufferB;
	/**
	 * Sum of bucket depths per priority below 10; dividing it by the bin's count gives that bin's
	 * average depth.
	 */
	static int[] binDepthSums;
	/**
	 * Set to true by the static initializer; projectAndDraw uses the precise hit test through
	 * GeometryUtil.drawLit while it is true.
	 */
	static boolean tablesReady;
	/**
	 * Per-depth face counts for the depth buckets, cleared over the model's diameter before each
	 * sort. charScratch holds up to 512 face numbers per depth, stored as char.
	 */
	static char[] charBuffer;
	static char[][] charScratch;
	/**
	 * Reused copy targets. copyInto and its callers overwrite one of these on each call, so a copy
	 * stays valid only until the next copy into the same target.
	 */
	static ModelData2 sharedModel;
	static ModelData2 cachedModel;
	static float[] tempDepths;

	static final int MAX_FACES = 6500;
	static final int BONE_LIMIT = 5;
	static final int BOUNDS_PAD = 20;

	/**
	 * Scratch matrices for applyBoneMatrices: accumMatrix sums the weighted bone matrices of one
	 * vertex, cacheC holds the weight as a scale, and tmpMatrix holds the product.
	 */
	static RotationMatrix accumMatrix;
	static RotationMatrix cacheC;
	static RotationMatrix tmpMatrix;

	/**
	 * Up to four corners of a face after near-plane clipping: screen x, screen y, depth and, in
	 * binOffsets, the interpolated colour. A triangle cut by the plane yields three or four
	 * corners.
	 */
	static int[] clipX;
	static int[] clipY;
	static float[] clipZ;
	static int[] binOffsets;
	static byte[] scratchBytes;
	static byte[] copyBuffer;
	public int[] faceLabels;
	int boundingSphere;
	int maxY;
	static char[][] depthBuckets;
    static final int NEAR_CLIP_MARGIN = 50;
    static final int PICK_MARGIN = 5;
    static ModelData2 tempModel;
    static final int MAX_DIAMETER = 6000;
    static RotationMatrix tempMatrix;
    static int[] colorPalette;
    static int[] tempIntBuffer;
    static ModelData2 scratchModel;
    static char[][] scratchCharRows;
    static int[] workIntBuffer;
    static int scratchCount;
    /**
     * Output of RotationMatrix.projectVertex in drawEntity, reused for every vertex.
     */
    static float[] transformedVertex = new float[3];
    static int[] scratchIntBuffer;
    static RotationMatrix scratchMatrix;
    static int[] sinTable;
    static final int LARGE_PICK_MARGIN = 20;
    static RotationMatrix workMatrix;
	static boolean[] faceBehindCamera = new boolean[6500];
	static boolean[] faceOffScreen = new boolean[6500];
	static RotationMatrix sharedMatrix;
	static int[] priorityCounts;
	/**
	 * Selects the precise per-model hit test in renderWithCamera over the projected bounding box
	 * test.
	 */
	static boolean precisePicking;
	static int[] priorityDepths;
	static int[] priorityFaces;
	/**
	 * Scratch alpha buffer for copyForTransparency, grown to faceCount plus 100 when it is too
	 * small.
	 */
	static byte[] sharedAlphas = new byte[1];
	static int[] normalFaceDepths;
	static float[] transformedPoint = new float[3];
	static int[] extraFaceDepths;
	static char[] binCounts;
	static final int SORT_LEVELS = 20;
	int[] faceColorB;
	int[][] faceGroups;
	static byte[] sharedBytes;
	static LruCache renderCache;
	static int[] binLimits;
	static int[] binStarts;
	byte[] faceSkins;
	BoundingBox2 boundingBox;
	static char[][] charTable;
    public int sceneId;
    static int[] vertexDepths;
    static LruCache primaryCache;
    /**
     * Per-face priority bytes read by sortAndEmit and drawSortedFaces; inheritArrays fills a new
     * array with defaultPriority.
     */
    byte[] facePriorities;
    static int[] vertexViewZ;
    /**
     * Selects the precise hit test in renderProjected over the projected bounding box test.
     */
    static boolean usePreciseHitTest;
    static int[] cosineTable;
    static int[] faceOrder;
    static ModelData2 secondarySharedModel;
    static byte[] sharedFaceAlphas = new byte[1];
    static char[][] depthFaces;
    static int centerZ;
    byte[] textureFaces;
    static float[] floatScratch;
    /**
     * Bounding radius written by calculateBoundingSphere and used by drawSortedFaces as its bucket
     * offset; getRadius returns it.
     */
    int radius;
    public byte defaultPriority = 0;
    short overrideAmount;
    static LruCache secondaryCache;
    static int[] sineTable;
    static char[] depthFaceCounts;
    static final int MAX_PRIORITY = 20;
	static final int WIDE_PICK_MARGIN = 20;
	static byte[] tempPriorities;
	static char[] slotCounts;
	static char[][] binSlots;
	/**
	 * z part of the pivot for transformGroups, alongside centerX and centerY.
	 */
	static int centerYCounter;
	public int faceCountTotal;
	int[] faceIndexB;
	static final int BUFFER_SIZE = 6500;
	static final int ALPHA_TRANSFORM_TYPE = 5;
	/**
	 * Interpolated colours of the clipped corners built by drawClippedFace; at most four are used.
	 */
	static int[] clipColor = new int[10];

	/**
	 * Runs once when the class loads. It creates the shared scratch arrays and copies references
	 * to Rasterizer's trig, palette and reciprocal tables, so those tables must exist at that
	 * moment.
	 */
	static
	{
		projectedY = new float[6500];
		depthZ = new float[6500];
		vertexDepth = new int[6500];
		vertexScreenX = new int[6500];
		vertexScreenY = new int[6500];
		vertexScreenZ = new int[6500];
		charBuffer = new char[6000];
		// Depth bucket storage: 6000 depths, each holding up to 512 face numbers. drawFaces
		// refuses models whose diameter reaches 6000, and a single depth with more than 512
		// visible faces overruns its row.
		charScratch = new char[6000][512];
		// The depth buckets and per-vertex depths under the names the other sorting passes read.
		depthFaces = depthBuckets = binSlots = charScratch;
		depthFaceCounts = binCounts = slotCounts = charBuffer;
		vertexDepths = vertexDepth;
		binFaceCounts = new int[12];
		binFaces = new int[12][2000];
		binBufferA = new int[2000];
		binBufferB = new int[2000];
		binDepthSums = new int[12];
		tablesReady = true;
		// cosTable is taken from Rasterizer.sine and cosTable2 from Rasterizer.cosine;
		// projectVertices reads them as sine and cosine respectively.
		cosTable = Rasterizer.sine;
		cosTable2 = Rasterizer.cosine;
		sinTable = Rasterizer.sine;
		sineTable = Rasterizer.sine;
		cosineTable = Rasterizer.cosine;
		colorPalette = Rasterizer.palette;
		binStart = Rasterizer.palette;
		binEnd = Rasterizer.reciprocals;
		tempDepths = new float[3];
		// The copy targets are created once here and reused by every copy call.
		cachedModel = new ModelData2();
		scratchBytes = new byte[1];
		sharedModel = new ModelData2();
		copyBuffer = new byte[1];
		accumMatrix = new RotationMatrix();
		cacheC = new RotationMatrix();
		tmpMatrix = new RotationMatrix();
		clipX = new int[10];
		clipY = new int[10];
		binOffsets = new int[10];
		clipZ = new float[10];
		// These assignments replace the 2000-entry arrays made above, so each priority bin holds
		// up to 2500 faces.
		binFaces = new int[12][2500];
		binBufferA = new int[2500];
		binBufferB = new int[2500];
	}

	/**
	 * Plays one frame of a slot-based animation. The slot table advances to the frame,
	 * applyFrameData blends its bone matrices into the vertices, alpha tracks adjust faceAlpha,
	 * and reset drops the cached sizes. Without a slot table only the alpha step can run.
	 */
	public void applyFrame(Frame2 state, int frame) {
		FaceTypes faceSet = state.faceTypes;
		if (faceSet.getSlotTable(-582314828) != null) {
			SlotTable.processSlotsAt(faceSet.getSlotTable(-582314828), state, frame, -1602096369);
			applyFrameData(faceSet.getSlotTable(-582314828), state.getFrameIndex((byte) 0));
		}

		if (state.hasAlphaFrames(-808483584)) {
			applyAnimationAlpha(this, state, frame);
		}

		reset();
	}
	/**
	 * Arguments pass on by position: x, y and z become the model's pitch, yaw and roll angles,
	 * pitch becomes the camera angle, yaw, roll and alpha become the offsets, and screenScale
	 * becomes the fixed divisor.
	 */
	@Override
	public void drawOrtho(int x, int y, int z, int pitch, int yaw, int roll, int alpha, int screenScale) {
		projectVertices(x, y, z, pitch, yaw, roll, alpha, screenScale);
	}

	/**
	 * Shallow copy: every array is shared with source, so changing a vertex here changes source
	 * too unless that array is replaced first, as shadeToTerrain does with vertexY. Counts are
	 * copied, the normal arrays are shared through copyFaceInfo, and the cached sizes start stale
	 * because renderState is 0.
	 */
	ModelData2(ModelData2 source) {
      this.overrideInfo = null;
		this.renderMode = RenderMode.DEFAULT;
		this.vertexCount = source.vertexCount;
		this.faceCount = source.faceCount;
		this.auxFaceCount = source.auxFaceCount;

		// Copy vertex data (reference sharing)
		this.vertexX = source.vertexX;
		this.vertexY = source.vertexY;
		this.vertexZ = source.vertexZ;

		// Copy face topology (reference sharing)
		this.faceVertexA = source.faceVertexA;
		this.faceVertexB = source.faceVertexB;
		this.faceVertexC = source.faceVertexC;

		// Copy face colors (reference sharing)
		this.faceColorA = source.faceColorA;
		this.faceColorB2 = source.faceColorB2;
		this.faceColorC = source.faceColorC;

		// Copy face alpha/texture (reference sharing)
		this.faceAlphas = source.faceAlphas;
		this.faceAlpha = source.faceAlpha;
		this.faceAlpha2 = source.faceAlpha2;
		this.faceTextures = source.faceTextures;
		this.faceBias = source.faceBias;
		this.defaultAlpha = source.defaultAlpha;

		// Copy auxiliary data (reference sharing)
		this.auxFaceA = source.auxFaceA;
		this.vertexLabelA = source.vertexLabelA;
		this.vertexLabelB = source.vertexLabelB;
		this.vertexGroups = source.vertexGroups;
		this.alphaGroups = source.alphaGroups;
		this.boundingBoxUsed = source.boundingBoxUsed;

		this.copyFaceInfo(source);
	}

	@Override
	public int[] getFaceColors1() {
		return faceColorA;
	}

	public BoundingBox2 getVertexGroup(int index) {
		return this.findBoundsById(index);
	}

	/**
	 * Projects with a fixed divisor instead of each vertex's depth. Each vertex is rotated by
	 * roll, pitch and yaw, offset by (x, y, z), turned by the camera angle and scaled by zoom /
	 * fov, so every vertex gets the same scale and depthZ holds fov for all of them.
	 */
	public final void projectVertices(int pitch, int yaw, int roll, int plane, int x, int y, int z, int fov) {
      // Fills the sphere radius and diameter that the depth buckets use, unless computeRadius has
      // already done so.
      if (this.renderState != 2) {
         this.computeRadius();
      }

		float[] vx = this.vertexX;
		float[] vy = this.vertexY;
		float[] vz = this.vertexZ;

		int centerX = Rasterizer.getCenterX();
		int centerY = Rasterizer.getCenterYD();

		// Pre-compute trig values to avoid per-vertex lookups
		int sinPitch = ModelData2.cosTable[pitch];
		int cosPitch = ModelData2.cosTable2[pitch];
		int sinYaw = ModelData2.cosTable[yaw];
		int cosYaw = ModelData2.cosTable2[yaw];
		int sinRoll = ModelData2.cosTable[roll];
		int cosRoll = ModelData2.cosTable2[roll];
		int sinPlane = ModelData2.cosTable[plane];
		int cosPlane = ModelData2.cosTable2[plane];
		// Depth of the offset point after the camera turn. Subtracting it from each vertex depth
		// makes vertexDepth relative to the model's origin, so the sort passes can add the radius
		// and get a small nonnegative bucket.
		int planeOffset = y * sinPlane + z * cosPlane >> 16;

		int i;
		int x2;
		int y2;
		int z2;
		int rotY;
		for (i = 0; i < this.vertexCount; ++i) {
			x2 = (int)vx[i];
			y2 = (int)vy[i];
			z2 = (int)vz[i];
			// Each rotation is skipped at angle 0. It multiplies by 16.16 table values and shifts
			// right by 16, which floors each result; the order roll, pitch, yaw is the same one
			// the other fixed-point projection paths use.
			if (roll != 0) {
				rotY = y2 * sinRoll + x2 * cosRoll >> 16;
				y2 = y2 * cosRoll - x2 * sinRoll >> 16;
				x2 = rotY;
			}

			if (pitch != 0) {
				rotY = y2 * cosPitch - z2 * sinPitch >> 16;
				z2 = y2 * sinPitch + z2 * cosPitch >> 16;
				y2 = rotY;
			}

			if (yaw != 0) {
				rotY = z2 * sinYaw + x2 * cosYaw >> 16;
				z2 = z2 * cosYaw - x2 * sinYaw >> 16;
				x2 = rotY;
			}

			x2 += x;
			y2 += y;
			z2 += z;
			rotY = y2 * cosPlane - z2 * sinPlane >> 16;
			z2 = y2 * sinPlane + z2 * cosPlane >> 16;
			y2 = rotY;
			vertexDepth[i] = z2 - planeOffset;
			// Example: with centre x 256, zoom 512 and fov 1024, a vertex at x2 = 100 lands at 256
			// + 100 * 512 / 1024 = 306.
			projectedX[i] = (float)(centerX + x2 * Rasterizer.getZoom() / fov);
			projectedY[i] = (float)(centerY + y2 * Rasterizer.getZoom() / fov);
			depthZ[i] = (float)fov;
			if (this.faceTextures != null) {
				vertexScreenX[i] = x2;
				vertexScreenY[i] = y2;
				vertexScreenZ[i] = z2;
			}
		}

		// Any exception thrown while drawing is caught and ignored, so the caller is not told when
		// faces were left undrawn.
		try {
			this.drawFaces(false, false, false, 0L);
		} catch (Exception e) {
		}

	}

	/**
	 * Prepares this model to take other's faces. Each optional per-face array that other has and
	 * this lacks is created at the full face capacity and filled with the value that means
	 * default, so faces already here keep their look. faceAlphas is also created when the two
	 * default alphas differ, because merged faces then need their own values.
	 */
	void ensureFaceArrays(ModelData2 other) {
		int length = this.faceVertexA.length;
      if (this.faceAlphas == null && (other.faceAlphas != null || this.defaultAlpha != other.defaultAlpha)) {
			this.faceAlphas = new byte[length];
			Arrays.fill(this.faceAlphas, this.defaultAlpha);
		}

		if (this.faceAlpha == null && other.faceAlpha != null) {
			this.faceAlpha = new byte[length];
			Arrays.fill(this.faceAlpha, (byte)0);
		}

		if (this.faceTextures == null && other.faceTextures != null) {
			this.faceTextures = new short[length];
			Arrays.fill(this.faceTextures, (short)-1);
		}

		if (this.faceAlpha2 == null && other.faceAlpha2 != null) {
			this.faceAlpha2 = new byte[length];
			Arrays.fill(this.faceAlpha2, (byte)-1);
		}

		if (this.faceBias == null && other.faceBias != null) {
			this.faceBias = new byte[length];
			Arrays.fill(this.faceBias, (byte)0);
		}

	}

	/**
	 * Returns cachedModel refilled from this model, so the result is overwritten by the next copy
	 * into cachedModel. When alpha is not shared, the scratch buffer first grows to faceCount plus
	 * 100, which lets slightly larger models reuse it.
	 */
	public ModelData2 copyWithScratch(boolean reuseColors) {
		if (!reuseColors && scratchBytes.length < faceCount) {
			scratchBytes = new byte[faceCount + 100];
		}
		return this.copyInto(reuseColors, cachedModel, scratchBytes);
	}

	/**
	 * Makes the model follow the ground. Each vertex's height is offset by the terrain height
	 * under it, bilinearly sampled from 128-unit tiles, minus height. The model comes back
	 * unchanged when its footprint leaves the height array or when all four corner tiles of the
	 * footprint sit at height.
	 */
	public ModelData2 shadeToTerrain(int[][] heights, int x, int height, int z, boolean copy, int fadeHeight) {
		int fade = fadeHeight;
		boolean copyModel = copy;
		int baseZ = z;
		int baseHeight = height;
		int baseX = x;
		int[][] tileHeights = heights;
		ModelData2 model = this;
		// Fills boundRadius, the horizontal reach used for the footprint square below.
		computeExtents(model);

		int minX = baseX - model.boundRadius;
		int maxX = baseX + model.boundRadius;
		int minZ = baseZ - model.boundRadius;
		int maxZ = baseZ + model.boundRadius;
		ModelData2 result;
		// The +128 in the upper checks keeps tile index + 1, which the bilinear sample reads,
		// inside the array. Example: a radius of 64 at x = 1000 spans 936 to 1064, tiles 7 to 9,
		// so the array needs at least 10 columns.
		if (minX >= 0 && (maxX + 128 >> 7) < tileHeights.length && minZ >= 0 && (maxZ + 128 >> 7) < tileHeights[0].length) {
			minX >>= 7;
			maxX = maxX + 127 >> 7;
			minZ >>= 7;
			maxZ = maxZ + 127 >> 7;
			// A footprint whose four corner tiles all sit at the base height is treated as flat
			// ground and the model is kept as it is, even if inner tiles differ.
			if (tileHeights[minX][minZ] != baseHeight || tileHeights[maxX][minZ] != baseHeight || tileHeights[minX][maxZ] != baseHeight || tileHeights[maxX][maxZ] != baseHeight) {
				ModelData2 target;
            // The copy shares every array except vertexY, so the source keeps its own heights.
            if (copyModel) {
					target = new ModelData2(model);
               target.vertexY = new float[target.vertexCount];
				} else {
					target = model;
				}

            // With no fade height, every vertex takes the full ground offset.
            if (fade == 0) {
					for(int v = 0; v < target.vertexCount; ++v) {
						int vx = (int)model.vertexX[v] + baseX;
						int vz = (int)model.vertexZ[v] + z;
						int fracX = vx & 127;
						int fracZ = vz & 127;
						// Example: a vertex at x 1056 lies in tile 8 with fraction 32; with tile
						// heights 100 and 200 along x, the row value is (100 * 96 + 200 * 32) >> 7
						// = 125.
						int tileX = vx >> 7;
						int tileZ = vz >> 7;
						// Bilinear interpolation of the four surrounding tile heights
						int groundY = (tileHeights[tileX][tileZ] * (128 - fracX) + tileHeights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ) + (tileHeights[tileX][tileZ + 1] * (128 - fracX) + tileHeights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
						target.vertexY[v] = (int)model.vertexY[v] + groundY - height;
					}
				} else {
					for(int v = 0; v < target.vertexCount; ++v) {
						int scaledY = -((int)model.vertexY[v]) << 16;
						int ratio = scaledY / (model.modelHeight * 1899900991);
						// Vertices below the fade height follow the terrain, fading out with height
						if (ratio < fade) {
							int vx = (int)model.vertexX[v] + x;
							int vz = (int)model.vertexZ[v] + z;
							int fracX = vx & 127;
							int fracZ = vz & 127;
							int tileX = vx >> 7;
							int tileZ = vz >> 7;
							int groundY = (tileHeights[tileX][tileZ] * (128 - fracX) + tileHeights[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ) + (tileHeights[tileX][tileZ + 1] * (128 - fracX) + tileHeights[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
							// The shift shrinks linearly with ratio: at ratio 0 the vertex takes
							// the whole ground offset, at half of fade it takes half, and at fade
							// none; integer division truncates toward zero.
							target.vertexY[v] = (int)model.vertexY[v] + (groundY - height) * (fade - ratio) / fade;
						} else {
							target.vertexY[v] = model.vertexY[v];
						}
					}
				}

				// Clears the cached sizes so the next user recomputes them from the new heights.
				target.reset();
				result = target;
			} else {
				result = model;
			}
		} else {
			result = model;
		}

		model = result;
      // Records the source only on a newly made model, and only for the full-follow case with bit
      // 2 of client.renderFlags set, so getUnskewedModel can return the untouched shape.
      if (model != this && (client.renderFlags & 2) == 2 && fadeHeight == 0) {
			model.originalModel = this;
		}

		return model;
	}

	/**
	 * Draws a face that crosses the near plane. Each corner in front of z = 50 keeps its
	 * projection; a corner behind it is replaced by the points where its two edges cross z = 50,
	 * projected with divisor 50 and given interpolated colours. The result is a triangle, or a
	 * quad split into two triangles.
	 */
	public static void drawFace(ModelData2 model, int face) {
		if (model == null) {
			model.drawFaceAt(face);
		} else if (model != null) {
			int originX = Rasterizer.getCenterX();
			int originY = Rasterizer.getCenterYD();
			int count = 0;
			int faceA = model.faceVertexA[face];
			int faceB = model.faceVertexB[face];
			int faceC = model.faceVertexC[face];
			int za = vertexScreenZ[faceA];
			int zb = vertexScreenZ[faceB];
			int zc = vertexScreenZ[faceC];
			// Alpha 0 is used when there is no faceAlpha array; unlike drawFaceAt, a stored -1
			// goes on as 255 through the & 255.
			if (model.faceAlpha == null) {
				Rasterizer.context.alpha = 0;
			} else {
				Rasterizer.context.alpha = model.faceAlpha[face] & 255;
			}

			// Vertices nearer than z = 50 are clipped against that plane
			int colour;
			if (za >= 50) {
				clipX[count] = (int)projectedX[faceA];
				clipY[count] = (int)projectedY[faceA];
				clipZ[count] = depthZ[faceA];
				binOffsets[count++] = model.faceColorA[face];
			} else {
				int xa = vertexScreenX[faceA];
				int ya = vertexScreenY[faceA];
				colour = model.faceColorA[face];
				int scale;
				if (zc >= 50) {
					// The product serves as the 16.16 fraction of the edge from A to C at which it
					// meets z = 50, shifted out by >> 16. For za = 30 and zc = 80 that point lies
					// 20 of the 50 units along the edge, and x, y and colour move by that share.
					scale = (50 - za) * binEnd[zc - za];
					clipX[count] = originX + (xa + ((vertexScreenX[faceC] - xa) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceC] - ya) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorC[face] - colour) * scale >> 16);
				}

				if (zb >= 50) {
					scale = (50 - za) * binEnd[zb - za];
					clipX[count] = originX + (xa + ((vertexScreenX[faceB] - xa) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceB] - ya) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorB2[face] - colour) * scale >> 16);
				}
			}

			// Each vertex in turn contributes either itself or up to two crossing points, walking
			// A, B, C so that the corners stay in winding order.
			if (zb >= 50) {
				clipX[count] = (int)projectedX[faceB];
				clipY[count] = (int)projectedY[faceB];
				clipZ[count] = depthZ[faceB];
				binOffsets[count++] = model.faceColorB2[face];
			} else {
				int xa = vertexScreenX[faceB];
				int ya = vertexScreenY[faceB];
				colour = model.faceColorB2[face];
				int scale;
				if (za >= 50) {
					scale = (50 - zb) * binEnd[za - zb];
					clipX[count] = originX + (xa + ((vertexScreenX[faceA] - xa) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceA] - ya) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorA[face] - colour) * scale >> 16);
				}

				if (zc >= 50) {
					scale = (50 - zb) * binEnd[zc - zb];
					clipX[count] = originX + (xa + ((vertexScreenX[faceC] - xa) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceC] - ya) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorC[face] - colour) * scale >> 16);
				}
			}

			if (zc >= 50) {
				clipX[count] = (int)projectedX[faceC];
				clipY[count] = (int)projectedY[faceC];
				clipZ[count] = depthZ[faceC];
				binOffsets[count++] = model.faceColorC[face];
			} else {
				int xa = vertexScreenX[faceC];
				int ya = vertexScreenY[faceC];
				colour = model.faceColorC[face];
				int scale;
				if (zb >= 50) {
					scale = (50 - zc) * binEnd[zb - zc];
					clipX[count] = originX + (xa + ((vertexScreenX[faceB] - xa) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceB] - ya) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorB2[face] - colour) * scale >> 16);
				}

				if (za >= 50) {
					scale = (50 - zc) * binEnd[za - zc];
					clipX[count] = originX + (xa + ((vertexScreenX[faceA] - xa) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipY[count] = originY + (ya + ((vertexScreenY[faceA] - ya) * scale >> 16)) * Rasterizer.getZoom() / 50;
					clipZ[count] = 50.0F;
					binOffsets[count++] = colour + ((model.faceColorA[face] - colour) * scale >> 16);
				}
			}

			int x0 = clipX[0];
			int x1 = clipX[1];
			int x2 = clipX[2];
			int y0 = clipY[0];
			int y1 = clipY[1];
			int y2 = clipY[2];
			// The bias is doubled and subtracted from each corner's depth before inverseScale, as
			// in drawFaceAt.
			int offset = model.faceBias == null ? 0 : model.faceBias[face] * 2;
			float z0 = ClientUtils.inverseScale(clipZ[0] - offset);
			float z1 = ClientUtils.inverseScale(clipZ[1] - offset);
			float z2 = ClientUtils.inverseScale(clipZ[2] - offset);
			Rasterizer.context.clipEdges = false;
			int clipWidth = Rasterizer.getClipWidthD();
			// One vertex in front gives three corners and two give four; with none in front the
			// count is 0 and nothing is drawn. clipEdges is turned on when any corner falls
			// outside 0..clipWidth.
			if (count == 3) {
				if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > clipWidth || x1 > clipWidth || x2 > clipWidth) {
					Rasterizer.context.clipEdges = true;
				}

				// Coordinates go to the draw calls with the three y values first and then the
				// three x values, the order used by every draw call in this class.
				model.drawFace(face, y0, y1, y2, x0, x1, x2, z0, z1, z2, binOffsets[0], binOffsets[1], binOffsets[2]);
			}

			// A quad is drawn as two triangles that share corner 0: (0, 1, 2) and (0, 2, 3).
			if (count == 4) {
				if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > clipWidth || x1 > clipWidth || x2 > clipWidth || clipX[3] < 0 || clipX[3] > clipWidth) {
					Rasterizer.context.clipEdges = true;
				}

				// Textured faces keep the unclipped anchor vertices for the texture mapping, so
				// the texture does not shift when the face is cut.
				if (model.faceTextures != null && model.faceTextures[face] != -1) {
					int texA;
					int texB;
					int texC;
					if (model.faceAlpha2 != null && model.faceAlpha2[face] != -1) {
						int texIndex = model.faceAlpha2[face] & 255;
						texA = model.auxFaceA[texIndex];
						texB = model.vertexLabelA[texIndex];
						texC = model.vertexLabelB[texIndex];
					} else {
						texA = faceA;
						texB = faceB;
						texC = faceC;
					}

					short texture = model.faceTextures[face];
					if (model.faceColorC[face] == -1) {
						Rasterizer.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, z0, z1, z2, model.faceColorA[face], model.faceColorA[face], model.faceColorA[face], vertexScreenX[texA], vertexScreenX[texB], vertexScreenX[texC], vertexScreenY[texA], vertexScreenY[texB], vertexScreenY[texC], vertexScreenZ[texA], vertexScreenZ[texB], vertexScreenZ[texC], texture);
						Rasterizer.drawTexturedPolygon(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], model.faceColorA[face], model.faceColorA[face], model.faceColorA[face], vertexScreenX[texA], vertexScreenX[texB], vertexScreenX[texC], vertexScreenY[texA], vertexScreenY[texB], vertexScreenY[texC], vertexScreenZ[texA], vertexScreenZ[texB], vertexScreenZ[texC], texture);
					} else {
						Rasterizer.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, z0, z1, z2, binOffsets[0], binOffsets[1], binOffsets[2], vertexScreenX[texA], vertexScreenX[texB], vertexScreenX[texC], vertexScreenY[texA], vertexScreenY[texB], vertexScreenY[texC], vertexScreenZ[texA], vertexScreenZ[texB], vertexScreenZ[texC], texture);
						Rasterizer.drawTexturedPolygon(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], binOffsets[0], binOffsets[2], binOffsets[3], vertexScreenX[texA], vertexScreenX[texB], vertexScreenX[texC], vertexScreenY[texA], vertexScreenY[texB], vertexScreenY[texC], vertexScreenZ[texA], vertexScreenZ[texB], vertexScreenZ[texC], texture);
					}
				} else {
					// The four colour routines split on two choices: a faceColorC of -1 means one
					// palette colour for the whole face, and isFaceInRange picks drawTriangleFlatB
					// or drawTriangleLit over drawTriangleShadedC or drawTexturedTriangleB.
					boolean translucent = model.isFaceInRange(face);
					if (model.faceColorC[face] == -1 && translucent) {
						int flatColour = binStart[model.faceColorA[face]];
						Rasterizer.drawTriangleFlatB(y0, y1, y2, x0, x1, x2, z0, z1, z2, flatColour);
						Rasterizer.drawTriangleFlatB(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], flatColour);
					} else if (model.faceColorC[face] == -1) {
						int flatColour = binStart[model.faceColorA[face]];
						Rasterizer.drawTriangleShadedC(y0, y1, y2, x0, x1, x2, z0, z1, z2, flatColour);
						Rasterizer.drawTriangleShadedC(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], flatColour);
					} else if (translucent) {
						Rasterizer.drawTriangleLit(y0, y1, y2, x0, x1, x2, z0, z1, z2, binOffsets[0], binOffsets[1], binOffsets[2]);
						Rasterizer.drawTriangleLit(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], binOffsets[0], binOffsets[2], binOffsets[3]);
					} else {
						Rasterizer.drawTexturedTriangleB(y0, y1, y2, x0, x1, x2, z0, z1, z2, binOffsets[0], binOffsets[1], binOffsets[2]);
						Rasterizer.drawTexturedTriangleB(y0, y2, clipY[3], x0, x2, clipX[3], z0, z2, clipZ[3], binOffsets[0], binOffsets[2], binOffsets[3]);
					}
				}
			}

		}
	}

	@Override
	public int[] getVertexNormalsX() {
		return this.vertexNormalsX;
	}

	/**
	 * Same as copyWithScratch: refills cachedModel, and grows the shared scratch alpha buffer when
	 * alpha is not shared.
	 */
	public ModelData2 copyToScratch(boolean share) {
		if (!share && scratchBytes.length < faceCount) {
			scratchBytes = new byte[faceCount + 100];
		}

		return copyInto(share, cachedModel, scratchBytes);
	}

	/**
	 * Makes target an animatable copy of this model. Vertex positions are copied, so moving them
	 * leaves this model intact, while face topology, colours, labels and normals are shared by
	 * reference. faceAlpha is shared when share is true; otherwise it is copied into alphaBuffer,
	 * which must hold at least faceCount bytes.
	 */
	ModelData2 copyInto(boolean share, ModelData2 target, byte[] alphaBuffer) {
		this.copyFaceData(share, target, alphaBuffer);
		target.vertexCount = vertexCount;
		target.faceCount = faceCount;
		target.auxFaceCount = auxFaceCount;
		// Vertex arrays are reallocated only when they are too small, with 100 spare entries, so
		// repeated copies of similar models reuse them.
		if (target.vertexX == null || target.vertexX.length < vertexCount) {
			target.vertexX = new float[vertexCount + 100];
			target.vertexY = new float[vertexCount + 100];
			target.vertexZ = new float[vertexCount + 100];
		}

		for (int i = 0; i < vertexCount; ++i) {
			target.vertexX[i] = this.vertexX[i];
			target.vertexY[i] = this.vertexY[i];
			target.vertexZ[i] = this.vertexZ[i];
		}

		if (share) {
			target.faceAlpha = this.faceAlpha;
		} else {
			target.faceAlpha = alphaBuffer;
			// A model without transparency gets an all-zero alpha buffer, so alpha animation on
			// the copy has values to add to.
			if (this.faceAlpha == null) {
				for (int i = 0; i < faceCount; ++i) {
					target.faceAlpha[i] = 0;
				}
			} else {
				for (int i = 0; i < faceCount; ++i) {
					target.faceAlpha[i] = this.faceAlpha[i];
				}
			}
		}

		// Share immutable/reference arrays
		target.faceVertexA = this.faceVertexA;
		target.faceVertexB = this.faceVertexB;
		target.faceVertexC = this.faceVertexC;

		target.faceColorA = this.faceColorA;
		target.faceColorB2 = this.faceColorB2;
		target.faceColorC = this.faceColorC;

		target.faceAlphas = this.faceAlphas;
		target.faceAlpha2 = this.faceAlpha2;

		target.faceTextures = this.faceTextures;
		target.faceBias = this.faceBias;
		target.defaultAlpha = this.defaultAlpha;

		// Copy auxiliary arrays
		target.auxFaceA = this.auxFaceA;
		target.vertexLabelA = this.vertexLabelA;
		target.vertexLabelB = this.vertexLabelB;
		target.vertexGroups = this.vertexGroups;
		target.alphaGroups = this.alphaGroups;
		target.faceColorsByLevel = this.faceColorsByLevel;
		target.faceBoneIndex = this.faceBoneIndex;
		target.boundingBoxUsed = this.boundingBoxUsed;
		target.overrideInfo = this.overrideInfo;
		target.cachedFaceCount = this.cachedFaceCount;

		// Marks the copy's cached sizes stale, since its vertices may differ from what target held
		// before.
		target.reset();
		return target;
	}

	/**
	 * Builds the bounding box of the model turned by angle, once per angle. The rotated extents
	 * along x, y and z give a centre and a half-size, and the box is pushed onto the attachments
	 * list, where findBoundsById finds it on later calls.
	 */
	void buildBounds(int angle)
	{
		if (findBoundsById(angle)!= null)	{
			return;
		}
		// The extremes start at 0, so every box contains the model origin even when all vertices
		// lie to one side of it.
		int lowX = 0;
		int lowY = 0;
		int lowZ = 0;
		int highX = 0;
		int highY = 0;
		int highZ = 0;
		int cos = cosTable2[angle];
		int sin = cosTable[angle];
		for (int v = 0; v < vertexCount; ++v) {
			int x = BrowserUtils.mixWeights((int) vertexX[v], (int) vertexZ[v], cos, sin, 304199328);
			int y = (int) vertexY[v];
			// depth of the vertex after rotation, in 16.16 fixed point
			int z = (cos * (int) vertexZ[v] - sin * (int) vertexX[v]) >> 16;
			if (x < lowX)
			{
				lowX = x;
			}
			if (x > highX)
			{
				highX = x;
			}
			if (y < lowY)
			{
				lowY = y;
			}
			if (y > highY)
			{
				highY = y;
			}
			if (z < lowZ)
			{
				lowZ = z;
			}
			if (z > highZ)
			{
				highZ = z;
			}
		}
		// The centre is the midpoint, and the extent is half of the span plus one. Example: x from
		// -10 to 30 gives centre 10 and extent 20.
		BoundingBox2 box = new BoundingBox2(angle, (highX + lowX) / 2, (highY + lowY) / 2, (highZ + lowZ) / 2, (highX - lowX + 1) / 2, (highY - lowY + 1) / 2, (highZ - lowZ + 1) / 2);
		final int MIN_BOX_SIZE = 32;
		if (box.extentX * -246552103 < MIN_BOX_SIZE)
		{
			box.extentX = -1040134880;
		}
		if (box.extentZ * -1345952159 < MIN_BOX_SIZE)
		{
			box.extentZ = -1533561824;
		}
		if (boundingBoxUsed)
		{
			final int EXTRA_PAD = 8;
			box.extentX += 813708104;
			box.extentZ -= 1457132280;
		}
		// New boxes go to the head of the list, so the most recent orientation is found first.
		box.next = attachments;
		attachments = box;
	}

	/**
	 * Plays one frame like applyFrame, but reads the frame through getStartIndex and finishes with
	 * refreshBounds, which also drops the cached orientation boxes.
	 */
	public void animate(Frame2 frames, int frame) {
		FaceTypes base = frames.faceTypes;
		if (base.getSlotTable(-582314828) != null) {
			SlotTable.processSlotsAt(base.getSlotTable(-582314828), frames, frame, -1863275429);
			applyFrameData(base.getSlotTable(-582314828), frames.getStartIndex((byte)0));
		}

		if (frames.hasAlphaFrames(-829862850)) {
			applyAnimationAlpha(this, frames, frame);
		}

		refreshBounds();
	}

	/**
	 * Turns every vertex in the y–z plane by angle using the fixed-point tables, truncating each
	 * result to an integer, then drops the cached sizes and boxes.
	 */
	public static void rotateY(ModelData2 model, int angle) {
		if (model == null) {
			model.setUvBufferOffset(angle);
		} else {
			int sin = cosTable[angle];
			int cos = cosTable2[angle];
			for (int i = 0; i < model.vertexCount; ++i) {
				// The new y goes into a temporary first, because the z update still needs the old
				// y.
				int newY = (cos * (int) model.vertexY[i] - sin * (int) model.vertexZ[i]) >> 16;
				model.vertexZ[i] = (sin * (int) model.vertexY[i] + cos * (int) model.vertexZ[i]) >> 16;
				model.vertexY[i] = newY;
			}
			model.refreshBounds();
		}
	}

	@Override
	public byte getOverrideSaturation() {
		return overrideInfo != null ? overrideInfo.secondary : 0;
	}

	
	/**
	 * Fills the sphere sizes that the fixed-divisor projections use. boundRadius is the furthest
	 * 3D distance of any vertex from the origin, rounded up, and diameter is twice that, the
	 * number of depth buckets. Example: a furthest vertex at (3, 4, 12) has squared distance 169,
	 * giving radius 13 and diameter 26.
	 */
	void computeRadius() {
		// renderState 2 means these values are current; computeExtents and clearState change it.
		if (renderState != 2) {
			renderState = 2;
			float furthest = 0.0F;

			for (int i = 0; i < vertexCount; ++i) {
				float x = vertexX[i];
				float y = vertexY[i];
				float z = vertexZ[i];
				float dist = x * x + z * z + y * y;
				if (dist > furthest) {
					furthest = dist;
				}
			}

			boundRadius = (int) Math.ceil(Math.sqrt(furthest));
			boundingSphere = boundRadius;
			diameter = boundRadius + boundRadius;
		}
	}

	/**
	 * Returns the horizontal radius after making sure computeExtents has run.
	 */
	public int getRadius2() {
		computeExtents(this);
		return boundRadius;
	}

	
	/**
	 * Like copyInto, but it does not share the normal arrays and finishes with refreshBounds,
	 * which also clears target's cached orientation boxes.
	 */
	ModelData2 copyTo(boolean shareAlpha, ModelData2 target, byte[] alphaBuffer) {
		target.vertexCount = vertexCount;
		target.faceCount = faceCount;
		target.auxFaceCount = auxFaceCount;

		if(target.vertexX == null || target.vertexX.length < vertexCount) {
			target.vertexX = new float[vertexCount + 100];
			target.vertexY = new float[vertexCount + 100];
			target.vertexZ = new float[vertexCount + 100];
		}

		for (int i = 0; i < vertexCount; i++) {
			target.vertexX[i] = vertexX[i];
			target.vertexY[i] = vertexY[i];
			target.vertexZ[i] = vertexZ[i];
		}
		if (shareAlpha) {
			target.faceAlpha = faceAlpha;
		} else {
			target.faceAlpha = alphaBuffer;
			if (faceAlpha == null) {
				for (int i = 0; i < faceCount; i++) {
					target.faceAlpha[i] = 0;
				}
			} else {
				for (int i = 0; i < faceCount; i++) {
					target.faceAlpha[i] = faceAlpha[i];
				}
			}
		}
		target.faceVertexA = faceVertexA;
		target.faceVertexB = faceVertexB;
		target.faceVertexC = faceVertexC;
		target.faceColorA = faceColorA;
		target.faceColorB2 = faceColorB2;
		target.faceColorC = faceColorC;
		target.faceAlphas = faceAlphas;
		target.faceAlpha2 = faceAlpha2;
		target.faceTextures = faceTextures;
		target.faceBias = faceBias;
		target.defaultAlpha = defaultAlpha;
		target.auxFaceA = auxFaceA;
		target.vertexLabelA = vertexLabelA;
		target.vertexLabelB = vertexLabelB;
		target.vertexGroups = vertexGroups;
		target.alphaGroups = alphaGroups;
		target.faceColorsByLevel = faceColorsByLevel;
		target.faceBoneIndex = faceBoneIndex;
		target.boundingBoxUsed = boundingBoxUsed;
		target.overrideInfo = overrideInfo;
		target.cachedFaceCount = cachedFaceCount;
		target.refreshBounds();
		return target;
	}

	/**
	 * Projects every vertex to the canvas through the RuneLite Perspective helper at the given
	 * position and orientation, then returns the convex hull of those points, built by Jarvis's
	 * algorithm.
	 */
	public Shape getOutline(int x, int y, int orientation, int z)
	{
		int[] x2d = new int[getVerticesCount()];
		int[] y2d = new int[getVerticesCount()];
		Perspective.modelToCanvas(ClientHolder2.instance, getVerticesCount(),
				x, y, z, orientation,
				getVerticesX(), getVerticesZ(), getVerticesY(),
				x2d, y2d);

		return Jarvis.convexHull(x2d, y2d);
	}

	
	
	/**
	 * Skins each vertex. For every slot id listed for the vertex, the slot's matrix for frame is
	 * scaled by the vertex's weight / 255 and added into a sum, and the sum is then applied to the
	 * vertex. Missing slots add nothing, so the weights of present slots need not total 255.
	 * Example: weights 128 and 127 give factors of about 0.502 and 0.498.
	 */
	void applyBoneMatrices(SlotTable slots, int frame) {
		if (faceColorsByLevel == null) {
			return;
		}
		for(int i = 0; i < vertexCount; i++) {
			int[] skins = faceColorsByLevel[i];
			if(skins == null || skins.length == 0) {
				continue;
			}
			int[] weights = faceBoneIndex[i];
			// The sum is cleared for each vertex; the three matrices are static and shared, so
			// this must not run on two models at once.
			RotationMatrix.clear(accumMatrix, 307471634);
			for(int j = 0; j < skins.length; j++) {
				FrameSet set = slots.getSlot(skins[j], 1605961524);
				if(set == null) {
					continue;
				}
				// cacheC becomes a uniform scale by the weight, and combining it with the bone
				// matrix gives the weighted matrix that is added to the sum.
				cacheC.scaleBy(weights[j] / 255.0F, 1248384238);
				tmpMatrix.set(set.loadCurrentFrame(frame, 939955134), 2134332601);
				tmpMatrix.combine(cacheC, -316842898);
				accumMatrix.add(tmpMatrix, (byte)-19);
			}
			transformVertex2(i, accumMatrix);
		}
	}

	/**
	 * Advances the slot table to frame under mask and, when applyData is set, blends the resulting
	 * bone matrices into the vertices. Alpha tracks run only when preserve is false.
	 */
	public static void applyAnimation(ModelData2 modelData2, FaceTypes baseType, Frame2 frames, int frame, boolean[] mask, boolean preserve, boolean applyData) {
		if(modelData2 == null) {
			modelData2.animateFrame(baseType, frames, frame, mask, preserve, preserve);
			return;
		}

		SlotTable slotTable = baseType.getSlotTable(-582314828);
		if(slotTable != null) {
			slotTable.processSlots(frames, frame, mask, preserve, -1878722328);
			if(applyData == true) {
				modelData2.applyFrameData(slotTable, frames.getStartIndex((byte)0));
			}
		}
		if(!preserve && frames.hasAlphaFrames(-1681086268)) {
			applyAnimationAlpha(modelData2, frames, frame);
		}
	}

	public void animateFrame(Frame2 frames, int frame) {
		FaceTypes base = frames.faceTypes;
		if (base.getSlotTable(-582314828) != null) {
			SlotTable.processSlotsAt(base.getSlotTable(-582314828), frames, frame, -906996525);
			applyFrameData(base.getSlotTable(-582314828), frames.getStartIndex((byte)0));
		}

		if (frames.hasAlphaFrames(1923696724)) {
			applyAnimationAlpha(this, frames, frame);
		}

		refreshBounds();
	}

	
	
	/**
	 * Applies an affine matrix to one vertex. y and z are negated going in and the results negated
	 * coming out, so the matrix works in a frame with those axes flipped, and w = 1 adds the
	 * translation column. Results stay floats here.
	 */
	void transformVertex2(int idx, RotationMatrix mat) {
		float x = vertexX[idx];
		float y = -vertexY[idx];
		float z = -vertexZ[idx];
		float w = 1.0f;

		vertexX[idx] = mat.m00 * x + mat.m01 * y + mat.m02 * z + mat.m03 * w;
		vertexY[idx] = -(mat.m10 * x + mat.m11   * y + mat.m12 * z + mat.m13   * w);
		vertexZ[idx] = -(mat.m20 * x + mat.m21  * y + mat.m22 * z + mat.m23 * w);
	}

	@Override
	public int[] getFaceIndices2()
	{
		return faceVertexB;
	}

	
	/**
	 * Float form of the label transforms, applied to every vertex of the listed groups. Type 0
	 * only records a pivot; types 2 and 3 rotate and scale around the last recorded pivot, so a
	 * type 0 entry must come before them in the same frame. Type 1 translates and type 5 adds to
	 * face alpha.
	 */
	public void applyVertexGroupTransform(int type, int[] groupIndices, float x, float y, float
			z) {
		if (type == 0) {
			int count = 0;
			ModelData2.lightAccumZ = 0.0F;
			ModelData2.globalPitch = 0.0F;
			ModelData2.lightAccumX = 0.0F;

			// Sums positions over all listed groups; a vertex that is in two groups counts twice.
			for (int g = 0; g < groupIndices.length; g++) {
				int group = groupIndices[g];
				if (group < vertexGroups.length) {
					int[] vertIndices = vertexGroups[group];
					for (int v = 0; v < vertIndices.length; v++) {
						int vertexIndex = vertIndices[v];
						ModelData2.lightAccumX += vertexX[vertexIndex];
						ModelData2.globalPitch += vertexY[vertexIndex];
						ModelData2.lightAccumZ += vertexZ[vertexIndex];
						count++;
					}
				}
			}

			// Pivot = average position + (x, y, z); with no vertices the pivot is (x, y, z)
			// itself. Example: vertices at x 10 and 30 with x = 5 give 25.
			if (count > 0) {
				ModelData2.lightAccumX = x + (ModelData2.lightAccumX / (float) count);
				ModelData2.globalPitch = y + (ModelData2.globalPitch / (float) count);
				ModelData2.lightAccumZ = z + (ModelData2.lightAccumZ / (float) count);
			}
			else {
				ModelData2.lightAccumX = x;
				ModelData2.globalPitch = y;
				ModelData2.lightAccumZ = z;
			}
		}
		else if (type == 1) {
			for (int g = 0; g < groupIndices.length; g++) {
				int group = groupIndices[g];
				if (group < vertexGroups.length) {
					int[] vertIndices = vertexGroups[group];
					for (int v = 0; v < vertIndices.length; v++) {
						int vertexIndex = vertIndices[v];
						vertexX[vertexIndex] += x;
						vertexY[vertexIndex] += y;
						vertexZ[vertexIndex] += z;
					}
				}
			}
		}
		else if (type == 2) {
			// Angles arrive in units of 1/256 of a turn: x * 8 * PI / 1024 is x * PI / 128
			// radians, so 32 units is PI / 4, an eighth of a turn.
			float rotYaw = x * 8 * (float) (Math.PI / 1024.0f);
			float rotPitch = y * 8 * (float) (Math.PI / 1024.0f);
			float rotRoll = z * 8 * (float) (Math.PI / 1024.0f);

			float sinYaw = (float) Math.sin(rotYaw);
			float cosYaw = (float) Math.cos(rotYaw);
			float sinPitch = (float) Math.sin(rotPitch);
			float cosPitch = (float) Math.cos(rotPitch);
			float sinRoll = (float) Math.sin(rotRoll);
			float cosRoll = (float) Math.cos(rotRoll);

			for (int g = 0; g < groupIndices.length; g++) {
				int group = groupIndices[g];
				if (group < vertexGroups.length) {
					int[] vertIndices = vertexGroups[group];
					for (int v = 0; v < vertIndices.length; v++) {
						int vertexIndex = vertIndices[v];
						vertexX[vertexIndex] -= ModelData2.lightAccumX;
						vertexY[vertexIndex] -= ModelData2.globalPitch;
						vertexZ[vertexIndex] -= ModelData2.lightAccumZ;

						// Rotations go z first in the x–y plane, then x in the y–z plane, then y
						// in the x–z plane, each skipped at 0; the order matters because rotations
						// do not commute.
						if (rotRoll != 0.0f) {
							float tmp = sinRoll * vertexY[vertexIndex] + cosRoll * vertexX[vertexIndex];
							vertexY[vertexIndex] = cosRoll * vertexY[vertexIndex] - sinRoll * vertexX[vertexIndex];
							vertexX[vertexIndex] = tmp;
						}
						if (rotYaw != 0.0f) {
							float tmp = cosYaw * vertexY[vertexIndex] - sinYaw * vertexZ[vertexIndex];
							vertexZ[vertexIndex] = sinYaw * vertexY[vertexIndex] + cosYaw * vertexZ[vertexIndex];
							vertexY[vertexIndex] = tmp;
						}
						if (rotPitch != 0.0f) {
							float tmp = sinPitch * vertexZ[vertexIndex] + cosPitch * vertexX[vertexIndex];
							vertexZ[vertexIndex] = cosPitch * vertexZ[vertexIndex] - sinPitch * vertexX[vertexIndex];
							vertexX[vertexIndex] = tmp;
						}
						vertexX[vertexIndex] += ModelData2.lightAccumX;
						vertexY[vertexIndex] += ModelData2.globalPitch;
						vertexZ[vertexIndex] += ModelData2.lightAccumZ;
					}
				}
			}
		}
		else if (type == 3) {
			for (int g = 0; g < groupIndices.length; g++) {
				int group = groupIndices[g];
				if (group < vertexGroups.length) {
					int[] vertIndices = vertexGroups[group];
					for (int v = 0; v < vertIndices.length; v++) {
						int vertexIndex = vertIndices[v];
						vertexX[vertexIndex] -= ModelData2.lightAccumX;
						vertexY[vertexIndex] -= ModelData2.globalPitch;
						vertexZ[vertexIndex] -= ModelData2.lightAccumZ;

						// 128 means no change: 256 doubles each distance from the pivot and 64
						// halves it.
						vertexX[vertexIndex] = x * vertexX[vertexIndex] / 128.0f;
						vertexY[vertexIndex] = y * vertexY[vertexIndex] / 128.0f;
						vertexZ[vertexIndex] = z * vertexZ[vertexIndex] / 128.0f;

						vertexX[vertexIndex] += ModelData2.lightAccumX;
						vertexY[vertexIndex] += ModelData2.globalPitch;
						vertexZ[vertexIndex] += ModelData2.lightAccumZ;
					}
				}
			}
		}
		else if (type == 5) {
			if (alphaGroups != null && faceAlpha != null) {
				for (int g = 0; g < groupIndices.length; ++g) {
					int group = groupIndices[g];
					if (group < alphaGroups.length) {
						int[] faceIndices = alphaGroups[group];
						for (int f = 0; f < faceIndices.length; ++f) {
							int faceIndex = faceIndices[f];
							// Each unit of x adds 8 to the alpha, clamped to 0..255. Example: 200
							// with x = 10 gives 280, stored as 255.
							int a = (faceAlpha[faceIndex] & 0xFF) + (int) x * 8;
							if (a < 0) {
								a = 0;
							}
							else if (a > 255) {
								a = 255;
							}
							faceAlpha[faceIndex] = (byte) a;
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the pivot and the step counter that the transforms of one frame share.
	 */
	static void resetBins(int guard) {
		centerX = 0;
		centerY = 0;
		frameCounter = 0;
	}

	void applyFrameData(SlotTable slots, int frame) {
		this.applyBoneMatrices(slots, frame);
	}

	/**
	 * Shares model's normal arrays by reference: the X sum and the two arrays that hold the Y and
	 * Z sums.
	 */
	public void copyFaceInfo(ModelData2 model) {
		vertexNormalsX = model.vertexNormalsX;
		faceLabels = model.faceLabels;
		faceColors = model.faceColors;
	}

	public static float[] getVertexArray(ConfigManager configManager) {
		return configManager.data.floats;
	}

	/**
	 * Appends other's faces, texture triples and vertices to the end of merged, whose arrays must
	 * already have room. Face and triple indices are offset by merged's vertex count before the
	 * vertices are appended, which is why the vertex loop comes last.
	 */
	public static void append2(ModelData2 merged, ModelData2 other) {
		if(merged == null) {
			merged.computeBoundingSphere();
		}
		if(other == null) {
			return;
		}

		merged.ensureFaceArrays(other);

		for(int i = 0; i < other.faceCount; ++i) {
			merged.faceVertexA[merged.faceCount] = other.faceVertexA[i] + merged.vertexCount;
			merged.faceVertexB[merged.faceCount] = other.faceVertexB[i] + merged.vertexCount;
			merged.faceVertexC[merged.faceCount] = other.faceVertexC[i] + merged.vertexCount;
			merged.faceColorA[merged.faceCount] = other.faceColorA[i];
			merged.faceColorB2[merged.faceCount] = other.faceColorB2[i];
			merged.faceColorC[merged.faceCount] = other.faceColorC[i];
			if(merged.faceAlphas != null) {
				// A source without its own priorities contributes its default value for each face.
				merged.faceAlphas[merged.faceCount] = other.faceAlphas != null ? other.faceAlphas[i] : other.defaultAlpha;
			}
			if(merged.faceAlpha != null && other.faceAlpha != null) {
				merged.faceAlpha[merged.faceCount] = other.faceAlpha[i];
			}
			if(merged.faceTextures != null) {
				merged.faceTextures[merged.faceCount] = other.faceTextures != null ? other.faceTextures[i] : -1;
			}
			if(merged.faceAlpha2 != null) {
				if(other.faceAlpha2 != null && other.faceAlpha2[i] != -1) {
					// The mapping index is offset by the triples already present, so it points at
					// other's triple once those are appended below.
					merged.faceAlpha2[merged.faceCount] = (byte)(other.faceAlpha2[i] + merged.auxFaceCount);
				} else {
					merged.faceAlpha2[merged.faceCount] = -1;
				}
			}
			if(merged.faceBias != null && other.faceBias != null) {
				merged.faceBias[merged.faceCount] = other.faceBias[i];
			}
			++merged.faceCount;
		}

		for(int i = 0; i < other.auxFaceCount; ++i) {
			merged.auxFaceA[merged.auxFaceCount] = other.auxFaceA[i] + merged.vertexCount;
			merged.vertexLabelA[merged.auxFaceCount] = other.vertexLabelA[i] + merged.vertexCount;
			merged.vertexLabelB[merged.auxFaceCount] = other.vertexLabelB[i] + merged.vertexCount;
			++merged.auxFaceCount;
		}

		for(int i = 0; i < other.vertexCount; ++i) {
			merged.vertexX[merged.vertexCount] = other.vertexX[i];
			merged.vertexY[merged.vertexCount] = other.vertexY[i];
			merged.vertexZ[merged.vertexCount] = other.vertexZ[i];
			++merged.vertexCount;
		}
	}

	@Override
	public int getBufferOffset() {
		return bufferOffset;
	}

	/**
	 * Combines two frames over one model: groups outside the mask take their transforms from
	 * frame, and groups inside it from otherFrame. Without a mask or second frame it plays frame
	 * alone, and frame -1 does nothing.
	 */
	public void animateMerged(CardSet meshDefinition, int frame, CardSet set, int otherFrame, int[] faces)
	{
		if (frame == -1) {
			return;
		}
		else if (faces == null || otherFrame == -1) {
			applyAnimation(meshDefinition, frame);
			return;
		}
		AnimFrameDecoder group = meshDefinition.entries[frame];
		AnimFrameDecoder otherGroup = set.entries[otherFrame];
		FaceTypes baseType = group.typeTable;
		centerX = 0;
		centerY = 0;
		frameCounter = 0;
		resetBins(-1);
		int cursor = 0;
		// faces must be sorted ascending and end with a value at least as large as every group
		// index, because the scan advances through it without a bounds check.
		int searchFace = faces[cursor++];

		int i;
		int candidate;
		for (i = 0; i < group.count; ++i) {
			candidate = group.sourceIndices[i];

			while (candidate > searchFace) {
				searchFace = faces[cursor++];
			}

			// Type 0 entries run in both passes, so each pass has its own pivot for the rotations
			// and scales that follow.
			if (candidate != searchFace || baseType.types[candidate] == 0) {
				this.transformGroups(baseType.types[candidate], baseType.labels[candidate], group.valuesA[i], group.valuesB[i], group.valuesC[i]);
			}
		}

		// The pivot is cleared again so the second frame does not start from the first frame's
		// pivot.
		centerX = 0;
		centerY = 0;
		frameCounter = 0;
		resetBins(-1);
		cursor = 0;
		searchFace = faces[cursor++];

		for (i = 0; i < otherGroup.count; ++i) {
			candidate = otherGroup.sourceIndices[i];

			while (candidate > searchFace) {
				searchFace = faces[cursor++];
			}

			if (candidate == searchFace || baseType.types[candidate] == 0) {
				this.transformGroups(baseType.types[candidate], baseType.labels[candidate], otherGroup.valuesA[i], otherGroup.valuesB[i], otherGroup.valuesC[i]);
			}
		}

		refreshBounds();
	}

	/**
	 * Moves every vertex by whole units; positions are truncated to integers first, so fractional
	 * parts are lost.
	 */
	public static void translate5(ModelData2 mesh, int x, int y, int z) {
		if(mesh == null) {
			mesh.getFaceColors1();
		}

		for (int v = 0; v < mesh.vertexCount; ++v) {
			mesh.vertexX[v] = (int)mesh.vertexX[v] + x;
			mesh.vertexY[v] = (int)mesh.vertexY[v] + y;
			mesh.vertexZ[v] = (int)mesh.vertexZ[v] + z;
		}

		mesh.refreshBounds();
	}

	@Override
	public short[] getFaceTextures()
	{
		return faceTextures;
	}

	public static BoundingBox2 findBoundsById(ModelData2 baseModel, int id)
	{
		for (BoundingBox2 box = baseModel.attachments; box != null; box = box.next)
		{
			if (box.orientation == id)
			{
				return box;
			}
		}
		return null;
	}

	/**
	 * Fills the cylinder sizes: the largest height above the origin, the largest depth below it,
	 * and the horizontal radius. boundRadius first holds the largest squared x–z distance and then
	 * its square root plus 0.99, truncated, which rounds up: 25 gives 5 and 26 gives 6.
	 */
	public void computeExtents() {
		if (renderState == 1) {
			return;
		}
		renderState = 1;
		modelHeight = 0;
		maxY = 0;
		boundRadius = 0;

		for (int v = 0; v < vertexCount; ++v) {
			int x = (int) vertexX[v];
			int y = (int) vertexY[v];
			int z = (int) vertexZ[v];
			// modelHeight is kept in an encoded form
			if (-y > modelHeight * 1899900991)
			{
				modelHeight = -y * 1793454120;
			}

			if (y > maxY) {
				maxY = y;
			}

			int dist = x * x + z * z;
			if (dist > boundRadius) {
				boundRadius = dist; //max of squared xz distance
			}
		}
		boundRadius = (int) (Math.sqrt(boundRadius) + 0.99D);
		boundingSphere = (int) (Math.sqrt(boundRadius * boundRadius + modelHeight * -879631296 * (modelHeight * -1343517643)) + 0.99D);
		// diameter spans the top reach plus the reach to the bottom corner, the range of bucket
		// indices a sort pass needs.
		diameter = boundingSphere + (int) (Math.sqrt(boundRadius * boundRadius + maxY * maxY) + 0.99D);
	}

	@Override
	public int getXYZMag()
	{
		return boundRadius;
	}

	/**
	 * Applies one frame to part of the model. With preserve set, only the groups named in faces
	 * (and pivot entries) move; otherwise only the groups not named. A null faces plays the whole
	 * frame.
	 */
	public void animateFaces(CardSet meshDefinition, int meshIndex, int[] faces, boolean preserve)	{
		if (faces == null) {
			this.applyAnimation(meshDefinition, meshIndex);
		}
		else {
			AnimFrameDecoder group = meshDefinition.entries[meshIndex];
			FaceTypes baseType = group.typeTable;
			int faceIndex = 0;
			int searchFace = faces[faceIndex++];
			centerX = 0;
			centerY = 0;
			frameCounter = 0;
			this.resetBins(-1);

			for (int i = 0; i < group.count; i++) {
				int candidate = group.sourceIndices[i];

				while (candidate > searchFace) {
					searchFace = faces[faceIndex++];
				}
				if (preserve) {
					if (candidate == searchFace || baseType.types[candidate] == 0) {
						transformGroups(baseType.types[candidate], baseType.labels[candidate], group.valuesA[i], group.valuesB[i], group.valuesC[i]);
					}
				}
				else if (candidate != searchFace || baseType.types[candidate] == 0) {
					transformGroups(baseType.types[candidate], baseType.labels[candidate], group.valuesA[i], group.valuesB[i], group.valuesC[i]);
				}
			}
		}
	}

	
	
	/**
	 * Same box building as buildBounds, reached through getBounds.
	 */
	void buildBoundsCached(int angle) {
		if (findBoundsById(angle)!= null)	{
			return;
		}
		int lowX = 0;
		int lowY = 0;
		int lowZ = 0;
		int highX = 0;
		int highY = 0;
		int highZ = 0;
		int cos = cosTable2[angle];
		int sin = cosTable[angle];
		for (int v = 0; v < vertexCount; ++v) {
			int x = BrowserUtils.mixWeights((int) vertexX[v], (int) vertexZ[v], cos, sin, -1199104214);
			int y = (int) vertexY[v];
			// depth of the vertex after rotation, in 16.16 fixed point
			int z = (cos * (int) vertexZ[v] - sin * (int) vertexX[v]) >> 16;
			if (x < lowX) {
				lowX = x;
			}
			if (x > highX) {
				highX = x;
			}
			if (y < lowY) {
				lowY = y;
			}
			if (y > highY) {
				highY = y;
			}
			if (z < lowZ) {
				lowZ = z;
			}
			if (z > highZ) {
				highZ = z;
			}
		}
		BoundingBox2 box = new BoundingBox2(angle, (highX + lowX) / 2, (highY + lowY) / 2, (highZ + lowZ) / 2, (highX - lowX + 1) / 2, (highY - lowY + 1) / 2, (highZ - lowZ + 1) / 2);
		final int MIN_BOX_SIZE = 32;
		if (box.extentX * -246552103 < MIN_BOX_SIZE) {
			box.extentX = -1040134880;
		}
		if (box.extentZ * -1345952159 < MIN_BOX_SIZE) {
			box.extentZ = -1533561824;
		}

		if (boundingBoxUsed)
		{
			int EXTRA_PAD = 8;
			box.extentX += 813708104;
			box.extentZ -= 1457132280;
		}
		box.next = attachments;
		attachments = box;
	}

	public void rotate90() //rotates 90 degrees about the vertical axis
	{
		// (x, z) becomes (z, -x); y is unchanged, and the cached sizes and boxes are cleared
		// afterwards.
		for (int v = 0; v < vertexCount; v++) {
			float tmp = vertexX[v];
			vertexX[v] = vertexZ[v];
			vertexZ[v] = -tmp;
		}
		clearState();
	}

    /**
     * Moves into camera-relative coordinates by subtracting the origin and draws through
     * renderProjected.
     */
    @Override
    void renderOffsetA(int orientation, int pitch, int yaw, int x, int y, int z, int originX, int originY, int originZ, long hashTag, int tag, int sceneIndex, boolean overlay) {
        renderProjected(orientation, pitch, yaw, x - originX, y - originY, z - originZ, hashTag);
    }

    
    /**
     * Allocates arrays for the given capacities and starts with every count at zero; appends then
     * fill it, and they must not add more faces, triples or vertices than the capacities given
     * here.
     */
    public ModelData2(int vertexCapacity, int faceCapacity, int labelCapacity, byte alpha) {
        this.overrideInfo = null;
        this.renderMode = RenderMode.OPAQUE;
        allocateArrays(this, vertexCapacity, faceCapacity, labelCapacity);
        this.defaultAlpha = alpha;
        this.vertexCount = 0;
        this.faceCount = 0;
        this.auxFaceCount = 0;
    }

    @Override
    public float[] getVerticesX() {
        return this.vertexX;
    }

    
    /**
     * (x, z) becomes (z, -x), with x truncated to an integer first.
     */
    public void swapXZ() {
        for (int i = 0; i < this.vertexCount; i++) {
            int tmp = (int) this.vertexX[i];
            this.vertexX[i] = this.vertexZ[i];
            this.vertexZ[i] = -tmp;
        }
        clearState();
    }

    @Override
    public int[] getTexIndices2() {
        return this.vertexLabelA;
    }

    
    /**
     * (x, z) becomes (-z, x), a quarter turn the other way from swapXZ.
     */
    public void swapNegated() {
        for (int i = 0; i < this.vertexCount; i++) {
            float tmp = this.vertexZ[i];
            this.vertexZ[i] = this.vertexX[i];
            this.vertexX[i] = -tmp;
        }
        clearState();
    }

    /**
     * Makes sure a box exists for orientation, then returns it from the attachments list.
     */
    @Override
    public BoundingBox2 getAABB(int orientation) {
        calculateExtreme(orientation);
        BoundingBox2 bounds = getVertexGroup(orientation);
        assert bounds != null;
        return bounds;
    }

    @Override
    public byte[] getFaceTransparencies() {
        return this.faceAlpha;
    }

    @Override
    public byte getOverrideAmount() {
        if (this.overrideInfo != null) {
            return this.overrideInfo.active;
        }
        return 0;
    }

    @Override
    void renderAt(int orientation, int pitch, int yaw, int i3, int i4, int i5, int i6, int i7, int i8, long hashTag, int i9, int i10, boolean z) {
        renderProjected(orientation, pitch, yaw, i3 - i6, i4 - i7, i5 - i8, hashTag);
    }

    /**
     * Draws the model with a full view matrix. The model matrix is built from a yaw of angle *
     * 0.0030679614 radians (2048 steps to a full turn), unit scale and the position, then combined
     * with matrix. depth is where the model origin lands, and each vertex is projected through the
     * combined matrix into the shared arrays before the face pass.
     */
    @Override
    void drawEntity(int angle, RotationMatrix matrix, int x, int y, int z, long tag) {
        if (this.renderState != 1) {
            computeExtents(this);
        }
        buildBounds(angle);
        Transform transform = new Transform();
        LayoutHelper.fromAngles(transform.rotation, angle * 0.0030679614F, 0.0F, 0.0F, (byte) 44);
        transform.scale.set(1.0F, 1.0F, 1.0F, -1704091111);
        transform.position.set(x, y, z, -1531851045);
        RotationMatrix modelMatrix = RotationMatrix.obtain();
        modelMatrix.setFromTransform(transform, 1515370529);
        modelMatrix.combine(matrix, 522688438);
        int depth = (int) modelMatrix.transformZ(0.0F, 0.0F, 0.0F, (byte) 87);
        boolean clipped = false;
        // Camera-space coordinates are kept when the bounding sphere reaches within 50 units of
        // the near plane or the model is textured, since near clipping and texturing both need
        // them.
        boolean nearCamera = depth - this.boundingSphere <= NEAR_CLIP_MARGIN || this.faceTextures != null;
        // A zero tag, or one for which testBit19 is set, cannot be picked.
        boolean pickable = tag != 0L && !VarClientStore.testBit19(tag);
        boolean pickPerFace = false;
        // When the whole model is under the pick point, either report it at once or test each face
        if (pickable && GeometryUtil.enabled && RenderUtils.isInRegion(this, angle, x, y, z, matrix,
                Rasterizer.getCenterX(), Rasterizer.getCenterYD(), Rasterizer.getZoom(), 2119831854)) {
            if (this.boundingBoxUsed) {
                ModeType.pushLong(tag);
            } else {
                pickPerFace = true;
            }
        }
        int centerX = Rasterizer.getCenterX();
        int centerY = Rasterizer.getCenterYD();
        for (int v = 0; v < this.vertexCount; v++) {
            modelMatrix.projectVertex((int) this.vertexX[v], (int) this.vertexY[v], (int) this.vertexZ[v], transformedVertex, 376214841);
            clipped |= projectVertex(v, transformedVertex[0], transformedVertex[1], transformedVertex[2], depth, centerX, centerY, nearCamera);
        }
        // Returns the pooled transform and matrix before drawing; they must not be used after
        // release.
        Transform.resetInstance(transform, -740414850);
        modelMatrix.release((byte) 24);
        try {
            drawFaces(clipped, pickPerFace, this.boundingBoxUsed, tag);
        } catch (Exception ignored) {
        }
    }

    
    /**
     * Turns vertices in the y–z plane by angle with the fixed-point tables, the same rotation as
     * the static rotateY, and then clears the caches.
     */
    public void rotateX(int angle) {
        int sin = sinTable[angle];
        int cos = cosTable2[angle];
        for (int i = 0; i < this.vertexCount; i++) {
            int rotated = ((int) this.vertexY[i] * cos - (int) this.vertexZ[i] * sin) >> 16;
            this.vertexZ[i] = ((int) this.vertexY[i] * sin + (int) this.vertexZ[i] * cos) >> 16;
            this.vertexY[i] = rotated;
        }
        clearState();
    }

    
    /**
     * Marks the cached sizes stale and drops every orientation box. Any change to vertex positions
     * must end with this, or with refreshBounds, or culling and sorting go on using old sizes.
     */
    public void clearState() {
        this.renderState = 0;
        this.attachments = null;
    }

    void setRenderMode(RenderMode mode) {
        this.renderMode = mode;
    }

    /**
     * Adds the offsets to the float positions without truncating them, unlike translate5.
     */
    @Override
	public ModelData2 translate(int x, int y, int z) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] += x;
            this.vertexY[i] += y;
            this.vertexZ[i] += z;
        }
        clearState();
		return this;
    }

    
    /**
     * Float form of computeExtents: it applies Math.ceil to the exact extremes instead of adding
     * 0.99. renderState 1 marks the result current, so a second call returns at once.
     */
    public static void computeExtents(ModelData2 model) {
        if (model == null) {
            model.computeExtents();
        }
        if (model.renderState != 1) {
            model.renderState = 1;
            float negY = 0.0F;
            float posY = 0.0F;
            float radiusSq = 0.0F;
            for (int i = 0; i < model.vertexCount; i++) {
                float x = model.vertexX[i];
                float y = model.vertexY[i];
                float z = model.vertexZ[i];
                if (-y > negY) {
                    negY = -y;
                }
                if (y > posY) {
                    posY = y;
                }
                float distSq = x * x + z * z;
                if (distSq > radiusSq) {
                    radiusSq = distSq;
                }
            }
            model.maxY = (int) Math.ceil(posY);
            model.modelHeight = (int) Math.ceil(negY) * -56246337;
            model.boundRadius = (int) Math.ceil(Math.sqrt(radiusSq));
            model.boundingSphere = (int) Math.ceil(Math.sqrt(model.boundRadius * model.boundRadius + model.modelHeight * 1899900991 * (model.modelHeight * 1899900991)));
            // diameter again spans the top reach plus the bottom-corner reach, which is the depth
            // bucket range.
            model.diameter = model.boundingSphere + (int) Math.ceil(Math.sqrt(model.boundRadius * model.boundRadius + model.maxY * model.maxY));
        }
    }

    
    /**
     * Perspective form of the fixed-point projection. After the model rotations, the offset and
     * the camera turn, x and y are divided by each vertex's own depth. Any exception, from
     * projection or drawing, is logged as "failed drawing model" through client.logger and not
     * rethrown.
     */
    public final void transformVerticesSafe(int pitch, int yaw, int roll, int cameraYaw, int shiftX, int shiftY, int shiftZ) {
        try {
            int zShift = shiftZ;
            int yShift = shiftY;
            int xShift = shiftX;
            int camYaw = cameraYaw;
            int rollLocal = roll;
            int yawLocal = yaw;
            int pitchLocal = pitch;
            ModelData2 model = this;
            if (model.renderState != 2) {
                model.computeRadius();
            }
            int centerX = Rasterizer.getCenterX();
            int centerY = Rasterizer.getCenterYD();
            int sinPitch = sinTable[pitchLocal];
            int cosPitch = cosTable2[pitchLocal];
            int sinYaw = sinTable[yawLocal];
            int cosYaw = cosTable2[yawLocal];
            int sinRoll = sinTable[rollLocal];
            int cosRoll = cosTable2[rollLocal];
            int sinCam = sinTable[camYaw];
            int cosCam = cosTable2[camYaw];
            int depthOffset = (yShift * sinCam + zShift * cosCam) >> 16;
            int v = 0;
            while (v < model.vertexCount) {
                int x = (int) model.vertexX[v];
                int y = (int) model.vertexY[v];
                int z = (int) model.vertexZ[v];
                if (rollLocal != 0) {
                    int tmp = (x * cosRoll + y * sinRoll) >> 16;
                    y = (y * cosRoll - x * sinRoll) >> 16;
                    x = tmp;
                }
                if (pitchLocal != 0) {
                    int tmp = (y * cosPitch - z * sinPitch) >> 16;
                    z = (y * sinPitch + z * cosPitch) >> 16;
                    y = tmp;
                }
                if (yawLocal != 0) {
                    int tmp = (z * sinYaw + x * cosYaw) >> 16;
                    z = (z * cosYaw - x * sinYaw) >> 16;
                    x = tmp;
                }
                int px = x + xShift;
                int py = y + yShift;
                int pz = z + zShift;
                // The camera turn is about the x axis, so it changes y and z only, and x goes to
                // the screen without it.
                int viewX = (py * cosCam - pz * sinCam) >> 16;
                int viewZ = (py * sinCam + pz * cosCam) >> 16;
                int depthX = viewX;
                vertexDepth[v] = viewZ - depthOffset;
                projectedX[v] = centerX + px * Rasterizer.getZoom() / viewZ;
                projectedY[v] = centerY + depthX * Rasterizer.getZoom() / viewZ;
                depthZ[v] = viewZ;
                if (model.faceTextures != null) {
                    vertexScreenX[v] = px;
                    vertexScreenY[v] = depthX;
                    vertexScreenZ[v] = viewZ;
                }
                v++;
            }
            try {
                model.drawFaces(false, false, false, 0L);
            } catch (Exception ignored) {
            }
        } catch (Exception exception) {
            client.logger.debug("failed drawing model", exception);
        }
    }

    
    /**
     * Fixed-divisor projection: the same rotations as transformVerticesSafe, but x and y are
     * divided by zoom for every vertex and depthZ holds zoom, so depth serves only to order faces.
     */
    public final void transformVertices(int pitch, int yaw, int roll, int cameraYaw, int shiftX, int shiftY, int shiftZ, int zoom) {
        if (renderState != 2) {
            computeRadius();
        }
        int centerX = Rasterizer.getCenterX();
        int centerY = Rasterizer.getCenterYD();
        int sinPitch = sinTable[pitch];
        int cosPitch = cosTable2[pitch];
        int sinYaw = sinTable[yaw];
        int cosYaw = cosTable2[yaw];
        int sinRoll = sinTable[roll];
        int cosRoll = cosTable2[roll];
        int sinCam = sinTable[cameraYaw];
        int cosCam = cosTable2[cameraYaw];
        int depthOffset = (shiftY * sinCam + shiftZ * cosCam) >> 16;

        for (int v = 0; v < vertexCount; v++) {
            int x = (int) vertexX[v];
            int y = (int) vertexY[v];
            int z = (int) vertexZ[v];

            if (roll != 0) {
                int tmp = (x * cosRoll + y * sinRoll) >> 16;
                y = (y * cosRoll - x * sinRoll) >> 16;
                x = tmp;
            }

            if (pitch != 0) {
                int tmp = (y * cosPitch - z * sinPitch) >> 16;
                z = (y * sinPitch + z * cosPitch) >> 16;
                y = tmp;
            }

            if (yaw != 0) {
                int tmp = (z * sinYaw + x * cosYaw) >> 16;
                z = (z * cosYaw - x * sinYaw) >> 16;
                x = tmp;
            }

            int px = x + shiftX;
            int py = y + shiftY;
            int pz = z + shiftZ;

            int viewX = (py * cosCam - pz * sinCam) >> 16;
            int viewZ = (py * sinCam + pz * cosCam) >> 16;
            int depthX = viewX;

            vertexDepth[v] = viewZ - depthOffset;
            projectedX[v] = centerX + px * Rasterizer.getZoom() / zoom;
            projectedY[v] = centerY + depthX * Rasterizer.getZoom() / zoom;
            depthZ[v] = zoom;

            if (faceTextures != null) {
                vertexScreenX[v] = px;
                vertexScreenY[v] = depthX;
                vertexScreenZ[v] = viewZ;
            }
        }

        try {
            drawFaces(false, false, false, 0L);
        } catch (Exception ignored) {
        }
    }

    
    /**
     * Static form of the fixed-divisor projection for model, with the same steps and results as
     * transformVertices with a zoom argument.
     */
    public static void transformModel(ModelData2 model, int pitch, int yaw, int roll, int cameraYaw, int shiftX, int shiftY, int shiftZ, int zoom) {
        if (model.renderState != 2) {
            model.computeRadius();
        }
        int centerX = Rasterizer.getCenterX();
        int centerY = Rasterizer.getCenterYD();
        int sinPitch = sinTable[pitch];
        int cosPitch = cosTable2[pitch];
        int sinYaw = sinTable[yaw];
        int cosYaw = cosTable2[yaw];
        int sinRoll = sinTable[roll];
        int cosRoll = cosTable2[roll];
        int sinCam = sinTable[cameraYaw];
        int cosCam = cosTable2[cameraYaw];
        int depthOffset = (shiftY * sinCam + shiftZ * cosCam) >> 16;

        for (int v = 0; v < model.vertexCount; v++) {
            int x = (int) model.vertexX[v];
            int y = (int) model.vertexY[v];
            int z = (int) model.vertexZ[v];

            if (roll != 0) {
                int tmp = (y * sinRoll + x * cosRoll) >> 16;
                y = (y * cosRoll - x * sinRoll) >> 16;
                x = tmp;
            }

            if (pitch != 0) {
                int tmp = (y * cosPitch - z * sinPitch) >> 16;
                z = (y * sinPitch + z * cosPitch) >> 16;
                y = tmp;
            }

            if (yaw != 0) {
                int tmp = (z * sinYaw + x * cosYaw) >> 16;
                z = (z * cosYaw - x * sinYaw) >> 16;
                x = tmp;
            }

            int px = x + shiftX;
            int py = y + shiftY;
            int pz = z + shiftZ;

            int viewX = (py * cosCam - pz * sinCam) >> 16;
            int viewZ = (py * sinCam + pz * cosCam) >> 16;
            int depthX = viewX;

            vertexDepth[v] = viewZ - depthOffset;
            projectedX[v] = centerX + px * Rasterizer.getZoom() / zoom;
            projectedY[v] = centerY + depthX * Rasterizer.getZoom() / zoom;
            depthZ[v] = zoom;

            if (model.faceTextures != null) {
                vertexScreenX[v] = px;
                vertexScreenY[v] = depthX;
                vertexScreenZ[v] = viewZ;
            }
        }

        try {
            model.drawFaces(false, false, false, 0L);
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the float pivot that applyVertexGroupTransform uses.
     */
    public static void resetLightAccum(int ignored) {
        lightAccumX = 0.0F;
        globalPitch = 0.0F;
        lightAccumZ = 0.0F;
    }

    
    /**
     * Merges models[0..count) into one. The first loop sizes the arrays from the total counts, the
     * counts are reset, and append3 adds each model back, offsetting indices as it goes. Null
     * entries are skipped in both loops, and normals are then computed for the merged mesh.
     */
    public ModelData2(ModelData2[] models, int count) {
        this.overrideInfo = null;
        this.renderMode = RenderMode.OPAQUE;
        this.vertexCount = 0;
        this.faceCount = 0;
        this.auxFaceCount = 0;
        this.defaultAlpha = (byte) -1;
        for (int i1 = 0; i1 < count; i1++) {
            ModelData2 model = models[i1];
            if (model != null) {
                this.vertexCount += model.vertexCount;
                this.faceCount += model.faceCount;
                this.auxFaceCount += model.auxFaceCount;
                // defaultAlpha takes the first non-null model's value; a later model's value
                // replaces it only while it is still -1.
                if (this.defaultAlpha == -1) {
                    this.defaultAlpha = model.defaultAlpha;
                }
            }
        }

        allocateArrays(this, this.vertexCount, this.faceCount, this.auxFaceCount);
        this.vertexCount = 0;
        this.faceCount = 0;
        this.auxFaceCount = 0;
        for (int i1 = 0; i1 < count; i1++) {
            append3(models[i1]);
        }
        this.prepareRender(models, count);
    }

    /**
     * Draws one face from the shared projection. Near-clipped faces go to drawClippedFace; others
     * use their projected corners, their edge-clipping flag, their alpha and their biased depths.
     */
    final void drawFaceAt(int face) {
        if (faceSpecial[face]) {
            drawClippedFace(face);
            return;
        }
        int vA = this.faceVertexA[face];
        int vB = this.faceVertexB[face];
        int vC = this.faceVertexC[face];
        Rasterizer.context.clipEdges = faceClipped[face];
        if (this.faceAlpha == null) {
            Rasterizer.context.alpha = 0;
        } else {
            // A stored alpha of -1 becomes 253; other values are taken as 0..255 through & 0xFF.
            Rasterizer.context.alpha = (this.faceAlpha[face] == -1 ? 253 : (int) this.faceAlpha[face]) & 0xFF;
        }
        int bias = this.faceBias == null ? 0 : this.faceBias[face] * 2;
        float inv1 = ClientUtils.inverseScale(depthZ[vA] - bias);
        float inv2 = ClientUtils.inverseScale(depthZ[vB] - bias);
        float inv3 = ClientUtils.inverseScale(depthZ[vC] - bias);
        drawFace(face, projectedY[vA], projectedY[vB], projectedY[vC], projectedX[vA],
                projectedX[vB], projectedX[vC], inv1, inv2, inv3,
                this.faceColorA[face], this.faceColorB2[face], this.faceColorC[face]);
    }

    
    /**
     * Face pass that runs after projection. It clears the depth bucket counts, decides for each
     * face whether it faces away, crosses the near plane or leaves the screen, optionally tests it
     * against the pick point, then applies any colour override and hands off to the sort and draw
     * routines by render mode.
     */
    final void drawFaces(boolean clipEnabled, boolean pickCheck, boolean bigMargin, long timestamp) {
        // The buckets have 6000 rows, so a model this deep is skipped entirely.
        if (this.diameter >= 6000) {
            return;
        }

        // Counts are cleared only up to diameter, the range the sort fills; drawDepthSorted relies
        // on this having run first.
        for (int i = 0; i < this.diameter; i++) {
            charBuffer[i] = '\0';
        }

        // Pick margin in pixels around a face's screen rectangle.
        int margin = bigMargin ? 20 : 5;
        int clipWidth = Rasterizer.getClipWidthD();

        for (int faceIdx = 0; faceIdx < this.faceCount; faceIdx++) {
            // A colour of -2 marks a face that is never drawn
            if (this.faceColorC[faceIdx] == -2) {
                faceHidden[faceIdx] = true;
                continue;
            }

            int vA = this.faceVertexA[faceIdx];
            int vB = this.faceVertexB[faceIdx];
            int vC = this.faceVertexC[faceIdx];
            float xA = projectedX[vA];
            float xB = projectedX[vB];
            float xC = projectedX[vC];

            // -5000 is the marker projectVertex leaves for a vertex closer than z = 50; such faces
            // are flagged only when clipping is on.
            faceSpecial[faceIdx] = clipEnabled && (xA == -5000.0F || xB == -5000.0F || xC == -5000.0F);

            if (faceSpecial[faceIdx]) {
                int sxA = vertexScreenX[vA];
                int sxB = vertexScreenX[vB];
                int sxC = vertexScreenX[vC];
                int syA = vertexScreenY[vA];
                int syB = vertexScreenY[vB];
                int syC = vertexScreenY[vC];
                int szA = vertexScreenZ[vA];
                int szB = vertexScreenZ[vB];
                int szC = vertexScreenZ[vC];
                int dx1 = sxA - sxB;
                int dx2 = sxC - sxB;
                int dy1 = syA - syB;
                int dy2 = syC - syB;
                int dz1 = szA - szB;
                int dz2 = szC - szB;
                // For near-clipped faces the winding is tested in camera space: the cross product
                // of two edges dotted with vertex B, hidden when zero or negative.
                int cross = (dy1 * dz2 - dz1 * dy2) * sxB + (dz1 * dx2 - dx1 * dz2) * syB + (dx1 * dy2 - dy1 * dx2) * szB;
                faceHidden[faceIdx] = cross <= 0;
            } else {
                // Screen-space signed area of the triangle; zero or negative means hidden.
                // Example: A(0,0), B(10,0), C(10,10) gives (0 - 10) * 10 - 0 * 0 = -100, so that
                // face is hidden.
                faceHidden[faceIdx] = (xA - xB) * (projectedY[vC] - projectedY[vB])
                        - (projectedY[vA] - projectedY[vB]) * (xC - xB) <= 0.0F;
                // Any corner left of 0 or right of clipWidth makes the rasterizer clip the face's
                // edges.
                faceClipped[faceIdx] = xA < 0.0F || xB < 0.0F || xC < 0.0F
                        || xA > clipWidth || xB > clipWidth || xC > clipWidth;

                if (pickCheck) {
                    int yA = (int) projectedY[vA];
                    int yB = (int) projectedY[vB];
                    int yC = (int) projectedY[vC];
                    int pxA = (int) xA;
                    int pxB = (int) xB;
                    int pxC = (int) xC;
                    boolean pickResult;
                    // The pick test rejects the face when all three corners lie beyond the same
                    // side of the pick point by more than margin. Otherwise the tag is pushed once
                    // and testing stops for this model.
                    int sumLow = 334517251 * GeometryUtil.cameraY + margin;
                    if (sumLow < yA && sumLow < yB && sumLow < yC) {
                        pickResult = false;
                    } else {
                        int sumHigh = GeometryUtil.cameraY * 334517251 - margin;
                        if (sumHigh > yA && sumHigh > yB && sumHigh > yC) {
                            pickResult = false;
                        } else {
                            int sideLow = GeometryUtil.cameraX * -884646507 + margin;
                            if (sideLow < pxA && sideLow < pxB && sideLow < pxC) {
                                pickResult = false;
                            } else {
                                int sideHigh = GeometryUtil.cameraX * -884646507 - margin;
                                pickResult = !(sideHigh > pxA && sideHigh > pxB && sideHigh > pxC);
                            }
                        }
                    }

                    if (pickResult) {
                        ModeType.pushLong(timestamp);
                        pickCheck = false;
                    }
                }
            }
        }

        short savedCachedCount = this.cachedFaceCount;
        boolean hadOverride = false;
        // When the rasterizer context already holds an override, every face counts as in range and
        // the model's own override is not applied.
        if (Rasterizer.context.state.isEnabled()) {
            this.cachedFaceCount = (short) this.faceCount;
        } else if (this.overrideInfo != null && this.overrideInfo.isEnabled()) {
            Rasterizer.context.state.copyFrom(this.overrideInfo);
            hadOverride = true;
        }

        // Before the renderer is ready, faces go straight to sortAndEmit with whatever masks the
        // context holds.
        if (!Rasterizer.isRendererReady()) {
            sortAndEmit(this);
        } else {
            RenderMode mode = this.renderMode;
            if (mode == RenderMode.AUTO) {
                mode = this.faceAlpha == null ? RenderMode.OPAQUE : RenderMode.TRANSLUCENT;
            }
            switch (mode.id) {
                case 1:
                    Rasterizer.context.alphaMask = -1;
                    Rasterizer.context.opaqueMask = -1;
                    sortAndEmit(this);
                    break;
                // Two-pass mode draws with opaqueMask 0, then with alphaMask 0, and afterwards
                // restores both masks to -1.
                case 2:
                    Rasterizer.context.alphaMask = -1;
                    Rasterizer.context.opaqueMask = 0;
                    sortAndEmit(this);
                    Rasterizer.context.alphaMask = 0;
                    Rasterizer.context.opaqueMask = -1;
                    sortAndEmit(this);
                    Rasterizer.context.alphaMask = -1;
                    Rasterizer.context.opaqueMask = -1;
                    break;
                case 3:
                    Rasterizer.context.alphaMask = -1;
                    Rasterizer.context.opaqueMask = -1;
                    drawDepthSorted();
                    break;
            }
        }

        // Restores cachedFaceCount and clears any override this call installed, so neither
        // outlives the draw.
        this.cachedFaceCount = savedCachedCount;
        if (hadOverride) {
            ByteQuad.resetState(Rasterizer.context.state);
        }
    }

    /**
     * Linear search of the attachments list for the box built for id; null when none exists.
     */
    BoundingBox2 findBoundsLinked(int id) {
        for (BoundingBox2 node = this.attachments; node != null; node = node.next) {
            if (node.orientation == id) {
                return node;
            }
        }
        return null;
    }

    
    /**
     * Chooses the rasterizer routine for a face whose corners are already computed. Untextured
     * faces pick one of four colour routines, and textured faces pass camera-space anchors taken
     * from a mapping triple or from the face's own vertices.
     */
    final void drawFaceShaded(int face, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, int colorA, int colorB, int colorC) {
        if (this.faceTextures == null || this.faceTextures[face] == -1) {
            boolean far = isFaceInRange(face);
            if (this.faceColorC[face] == -1 && far) {
                Rasterizer.drawTriangleFlatB(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorPalette[this.faceColorA[face]]);
            } else if (this.faceColorC[face] == -1) {
                Rasterizer.drawTriangleShadedC(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorPalette[this.faceColorA[face]]);
            } else if (far) {
                Rasterizer.drawTriangleLit(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorA, colorB, colorC);
            } else {
                Rasterizer.drawTexturedTriangleB(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorA, colorB, colorC);
            }
        } else {
            // Draw textured triangle
            int vA;
            int vB;
            int vC;
            if (this.faceAlpha2 == null || this.faceAlpha2[face] == -1) {
                vA = this.faceVertexA[face];
                vB = this.faceVertexB[face];
                vC = this.faceVertexC[face];
            } else {
                int aux = this.faceAlpha2[face] & 255;
                vA = this.auxFaceA[aux];
                vB = this.vertexLabelA[aux];
                vC = this.vertexLabelB[aux];
            }
            if (this.faceColorC[face] == -1) {
                Rasterizer.drawTexturedPolygon(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorA, colorA, colorA,
                        vertexScreenX[vA], vertexScreenX[vB], vertexScreenX[vC],
                        vertexScreenY[vA], vertexScreenY[vB], vertexScreenY[vC],
                        vertexScreenZ[vA], vertexScreenZ[vB], vertexScreenZ[vC],
                        this.faceTextures[face]);
            } else {
                Rasterizer.drawTexturedPolygon(x1, y1, z1, x2, y2, z2, x3, y3, z3, colorA, colorB, colorC,
                        vertexScreenX[vA], vertexScreenX[vB], vertexScreenX[vC],
                        vertexScreenY[vA], vertexScreenY[vB], vertexScreenY[vC],
                        vertexScreenZ[vA], vertexScreenZ[vB], vertexScreenZ[vC],
                        this.faceTextures[face]);
            }
        }
    }

    
    /**
     * True for faces below cachedFaceCount; drawFaces sets that count to faceCount while the
     * context holds an override, so every face then passes.
     */
    boolean isFaceInRange(int face) {
        return face < this.cachedFaceCount;
    }

	/**
	 * Static form of shadeToTerrain with the same footprint, flatness and fade rules, but it
	 * clears state with clearState and does not record originalModel.
	 */
	public static ModelData2 applyTerrainShadingStatic(ModelData2 model, int[][] heights, int x, int baseHeight, int z, boolean copy, int falloff)
	{
		if (model == null)
		{
			return model.shadeToTerrain(heights, x, x, x, copy, x);
		}
		else
		{
			computeExtents(model);
			int minX = x - model.boundRadius;
			int maxX = x + model.boundRadius;
			int minZ = z - model.boundRadius;
			int maxZ = z + model.boundRadius;
			if (minX >= 0 && (maxX + 128 >> 7) < heights.length && minZ >= 0 && (maxZ + 128 >> 7) < heights[0].length)
			{
				int tileMinX = minX >> 7;
				int tileMaxX = maxX + 127 >> 7;
				int tileMinZ = minZ >> 7;
				int tileMaxZ = maxZ + 127 >> 7;
				if (heights[tileMinX][tileMinZ] == baseHeight && heights[tileMaxX][tileMinZ] == baseHeight && heights[tileMinX][tileMaxZ] == baseHeight && heights[tileMaxX][tileMaxZ] == baseHeight)
				{
					return model;
				}
				else
				{
					ModelData2 result;
					if (copy)
					{
						result = new ModelData2(model);
						result.vertexY = new float[result.vertexCount];
					}
					else
					{
						result = model;
					}

					if (falloff == 0)
					{
						for (int i = 0; i < result.vertexCount; ++i)
						{
							int px = (int)model.vertexX[i] + x;
							int pz = (int)model.vertexZ[i] + z;
							int tx = px & 127;
							int tz = pz & 127;
							int ix = px >> 7;
							int iz = pz >> 7;
							int h = (heights[ix][iz] * (128 - tx) + heights[ix + 1][iz] * tx >> 7) * (128 - tz) + (heights[ix][iz + 1] * (128 - tx) + heights[ix + 1][iz + 1] * tx >> 7) * tz >> 7;
							result.vertexY[i] = (int)model.vertexY[i] + h - baseHeight;
						}
					}
					else
					{
						for (int i = 0; i < result.vertexCount; ++i)
						{
							int dist = (-(int)model.vertexY[i] << 16) / (model.modelHeight * 1899900991);
							if (dist < falloff)
							{
								int px = (int)model.vertexX[i] + x;
								int pz = (int)model.vertexZ[i] + z;
								int tx = px & 127;
								int tz = pz & 127;
								int ix = px >> 7;
								int iz = pz >> 7;
								int h = (heights[ix][iz] * (128 - tx) + heights[ix + 1][iz] * tx >> 7) * (128 - tz) + (heights[ix][iz + 1] * (128 - tx) + heights[ix + 1][iz + 1] * tx >> 7) * tz >> 7;
								result.vertexY[i] = (int)model.vertexY[i] + (h - baseHeight) * (falloff - dist) / falloff;
							}
							else
							{
								result.vertexY[i] = model.vertexY[i];
							}
						}
					}

					result.clearState();
					return result;
				}
			}
			else
			{
				return model;
			}
		}
	}

	/**
	 * Converts to camera-relative coordinates and draws through renderProjected; renderOffsetC,
	 * renderOffsetD and renderOffsetE do the same.
	 */
	@Override
	void renderOffsetB(int rotX, int rotY, int rotZ, int posX, int posY, int posZ, int camX, int camY, int camZ, long key, int extra1, int extra2, boolean drawTranslate)
	{
		int localX = posX - camX;
		int localY = posY - camY;
		int localZ = posZ - camZ;

		renderProjected(rotX, rotY, rotZ, localX, localY, localZ, key);
	}

	@Override
	void renderOffsetD(int rotX, int rotY, int rotZ, int posX, int posY, int posZ, int camX, int camY, int camZ, long key, int extra1, int extra2, boolean drawTranslate)
	{
		int localX = posX - camX;
		int localY = posY - camY;
		int localZ = posZ - camZ;

		renderProjected(rotX, rotY, rotZ, localX, localY, localZ, key);
	}

	@Override
	public int[] getTexIndices3()
	{
		return vertexLabelB;
	}

	@Override
	void renderOffsetE(int rotX, int rotY, int rotZ, int posX, int posY, int posZ, int camX, int camY, int camZ, long key, int extra1, int extra2, boolean drawTranslate)
	{
		int localX = posX - camX;
		int localY = posY - camY;
		int localZ = posZ - camZ;

		renderProjected(rotX, rotY, rotZ, localX, localY, localZ, key);
	}

	/**
	 * Same steps as drawEntity: builds the model matrix from rotation, position and viewMatrix,
	 * settles picking, projects every vertex and runs the face pass with pickHit.
	 */
	@Override
	void renderEntityAt(int rotation, RotationMatrix viewMatrix, int x, int y, int z, long key)
	{
		if (renderState != 1)
		{
			computeExtents(this);
		}

		buildBounds(rotation);

		Transform transform = new Transform();
		LayoutHelper.fromAngles(transform.rotation, rotation * 0.0030679614F, 0.0F, 0.0F, (byte) 65);
		transform.scale.set(1.0F, 1.0F, 1.0F, -2101083229);
		transform.position.set(x, y, z, -1962480211);
		RotationMatrix modelMatrix = RotationMatrix.obtain();
		modelMatrix.setFromTransform(transform, 1350076843);
		modelMatrix.combine(viewMatrix, -72828480);
		int depth = (int) modelMatrix.transformZ(0.0F, 0.0F, 0.0F, (byte) 41);

		boolean anyVisible = false;
		boolean nearCamera = depth - boundingSphere <= 50 || faceTextures != null;
		boolean pickable = key != 0L && !VarClientStore.testBit19(key);
		boolean pickHit = false;
		if (pickable && GeometryUtil.enabled && RenderUtils.isInRegion(this, rotation, x, y, z, viewMatrix, Rasterizer.getCenterX(), Rasterizer.getCenterYD(), Rasterizer.getZoom(), 2085867862))
		{
			if (boundingBoxUsed)
			{
				ModeType.pushLong(key);
			}
			else
			{
				pickHit = true;
			}
		}

		int centerX = Rasterizer.getCenterX();
		int centerY = Rasterizer.getCenterYD();

		for (int v = 0; v < vertexCount; ++v)
		{
			modelMatrix.projectVertex((int)vertexX[v], (int)vertexY[v], (int)vertexZ[v], transformedPoint, 504616218);
			anyVisible |= projectVertex(v, transformedPoint[0], transformedPoint[1], transformedPoint[2], depth, centerX, centerY, nearCamera);
		}

		Transform.resetInstance(transform, -1175584714);
		modelMatrix.release((byte) 64);

		try
		{
			drawFaces(anyVisible, pickHit, boundingBoxUsed, key);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Draws every face whose faceClipped flag is clear, in index order and without depth sorting.
	 */
	void drawUnclippedFaces()
	{
		for (int face = 0; face < faceCount; ++face)
		{
			if (!faceClipped[face])
			{
				drawFaceAt(face);
			}
		}

	}

	@Override
	public ModelData2 rotateY90Ccw()
	{
		rotate90();
		return this;
	}

	/**
	 * Perspective projection with look as the camera angle. It uses the same rotations and offset
	 * as the other paths, then divides x and y by each vertex's depth, which is also stored in
	 * depthZ for depth testing.
	 */
	public final void transformVerticesAlt(int pitch, int yaw, int roll, int look, int offX, int offY, int offZ)
	{
		if (renderState != 2)
		{
			computeRadius();
		}

		int centerX = Rasterizer.getCenterX();
		int centerY = Rasterizer.getCenterYD();
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable2[pitch];
		int sinYaw = sinTable[yaw];
		int cosYaw = cosTable2[yaw];
		int sinRoll = sinTable[roll];
		int cosRoll = cosTable2[roll];
		int sinLook = sinTable[look];
		int cosLook = cosTable2[look];
		int lookOffset = offY * sinLook + offZ * cosLook >> 16;

		for (int v = 0; v < vertexCount; ++v)
		{
			int x = (int)vertexX[v];
			int y = (int)vertexY[v];
			int z = (int)vertexZ[v];
			if (roll != 0)
			{
				int t = y * sinRoll + x * cosRoll >> 16;
				y = y * cosRoll - x * sinRoll >> 16;
				x = t;
			}

			if (pitch != 0)
			{
				int t = y * cosPitch - z * sinPitch >> 16;
				z = y * sinPitch + z * cosPitch >> 16;
				y = t;
			}

			if (yaw != 0)
			{
				int t = z * sinYaw + x * cosYaw >> 16;
				z = z * cosYaw - x * sinYaw >> 16;
				x = t;
			}

			int px = x + offX;
			int py = y + offY;
			int pz = z + offZ;
			int viewY = py * cosLook - pz * sinLook >> 16;
			int viewZ = py * sinLook + pz * cosLook >> 16;
			int screenY = viewY;
			vertexDepth[v] = viewZ - lookOffset;
			projectedX[v] = centerX + px * Rasterizer.getZoom() / viewZ;
			projectedY[v] = centerY + screenY * Rasterizer.getZoom() / viewZ;
			depthZ[v] = viewZ;
			if (faceTextures != null)
			{
				vertexScreenX[v] = px;
				vertexScreenY[v] = screenY;
				vertexScreenZ[v] = viewZ;
			}
		}

		try
		{
			drawFaces(false, false, false, 0L);
		}
		catch (Exception e)
		{
		}

	}

	
	/**
	 * Appends other onto this model the way append3 does, but without faceSkins; the arrays must
	 * already have room for other's faces, triples and vertices.
	 */
	public void appendModel(ModelData2 other)
	{
		if (other == null)
		{
			return;
		}
		ensureFaceArrays(other);
		for (int i = 0; i < other.faceCount; i++)
		{
			faceVertexA[faceCount] = other.faceVertexA[i] + vertexCount;
			faceVertexB[faceCount] = other.faceVertexB[i] + vertexCount;
			faceVertexC[faceCount] = other.faceVertexC[i] + vertexCount;
			faceColorA[faceCount] = other.faceColorA[i];
			faceColorB2[faceCount] = other.faceColorB2[i];
			faceColorC[faceCount] = other.faceColorC[i];
			if (faceAlphas != null)
			{
				faceAlphas[faceCount] = other.faceAlphas != null ? other.faceAlphas[i] : other.defaultAlpha;
			}
			if (faceAlpha != null && other.faceAlpha != null)
			{
				faceAlpha[faceCount] = other.faceAlpha[i];
			}
			if (faceTextures != null)
			{
				faceTextures[faceCount] = other.faceTextures != null ? other.faceTextures[i] : (short) -1;
			}
			if (faceAlpha2 != null)
			{
				if (other.faceAlpha2 != null && other.faceAlpha2[i] != -1)
				{
					faceAlpha2[faceCount] = (byte) (other.faceAlpha2[i] + auxFaceCount);
				}
				else
				{
					faceAlpha2[faceCount] = -1;
				}
			}
			if (faceBias != null && other.faceBias != null)
			{
				faceBias[faceCount] = other.faceBias[i];
			}
			faceCount++;
		}
		for (int i = 0; i < other.auxFaceCount; i++)
		{
			auxFaceA[auxFaceCount] = other.auxFaceA[i] + vertexCount;
			vertexLabelA[auxFaceCount] = other.vertexLabelA[i] + vertexCount;
			vertexLabelB[auxFaceCount] = other.vertexLabelB[i] + vertexCount;
			auxFaceCount++;
		}
		for (int i = 0; i < other.vertexCount; i++)
		{
			vertexX[vertexCount] = other.vertexX[i];
			vertexY[vertexCount] = other.vertexY[i];
			vertexZ[vertexCount] = other.vertexZ[i];
			vertexCount++;
		}
	}

	@Override
	public int getVerticesCount()
	{
		return vertexCount;
	}

	
	/**
	 * Same append as appendModel.
	 */
	public void mergeModel(ModelData2 other)
	{
		if (other == null)
		{
			return;
		}
		ensureFaceArrays(other);
		for (int i = 0; i < other.faceCount; i++)
		{
			faceVertexA[faceCount] = other.faceVertexA[i] + vertexCount;
			faceVertexB[faceCount] = other.faceVertexB[i] + vertexCount;
			faceVertexC[faceCount] = other.faceVertexC[i] + vertexCount;
			faceColorA[faceCount] = other.faceColorA[i];
			faceColorB2[faceCount] = other.faceColorB2[i];
			faceColorC[faceCount] = other.faceColorC[i];
			if (faceAlphas != null)
			{
				faceAlphas[faceCount] = other.faceAlphas != null ? other.faceAlphas[i] : other.defaultAlpha;
			}
			if (faceAlpha != null && other.faceAlpha != null)
			{
				faceAlpha[faceCount] = other.faceAlpha[i];
			}
			if (faceTextures != null)
			{
				faceTextures[faceCount] = other.faceTextures != null ? other.faceTextures[i] : (short) -1;
			}
			if (faceAlpha2 != null)
			{
				if (other.faceAlpha2 != null && other.faceAlpha2[i] != -1)
				{
					faceAlpha2[faceCount] = (byte) (other.faceAlpha2[i] + auxFaceCount);
				}
				else
				{
					faceAlpha2[faceCount] = -1;
				}
			}
			if (faceBias != null && other.faceBias != null)
			{
				faceBias[faceCount] = other.faceBias[i];
			}
			faceCount++;
		}
		for (int i = 0; i < other.auxFaceCount; i++)
		{
			auxFaceA[auxFaceCount] = other.auxFaceA[i] + vertexCount;
			vertexLabelA[auxFaceCount] = other.vertexLabelA[i] + vertexCount;
			vertexLabelB[auxFaceCount] = other.vertexLabelB[i] + vertexCount;
			auxFaceCount++;
		}
		for (int i = 0; i < other.vertexCount; i++)
		{
			vertexX[vertexCount] = other.vertexX[i];
			vertexY[vertexCount] = other.vertexY[i];
			vertexZ[vertexCount] = other.vertexZ[i];
			vertexCount++;
		}
	}

	/**
	 * Same projection as transformVerticesAlt; drawFrustum calls this one.
	 */
	public final void transformVertices(int pitch, int yaw, int roll, int look, int offX, int offY, int offZ)
	{
		if (renderState != 2)
		{
			computeRadius();
		}

		int centerX = Rasterizer.getCenterX();
		int centerY = Rasterizer.getCenterYD();
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable2[pitch];
		int sinYaw = sinTable[yaw];
		int cosYaw = cosTable2[yaw];
		int sinRoll = sinTable[roll];
		int cosRoll = cosTable2[roll];
		int sinLook = sinTable[look];
		int cosLook = cosTable2[look];
		int lookOffset = offY * sinLook + offZ * cosLook >> 16;

		for (int v = 0; v < vertexCount; ++v)
		{
			int x = (int)vertexX[v];
			int y = (int)vertexY[v];
			int z = (int)vertexZ[v];
			if (roll != 0)
			{
				int t = y * sinRoll + x * cosRoll >> 16;
				y = y * cosRoll - x * sinRoll >> 16;
				x = t;
			}

			if (pitch != 0)
			{
				int t = y * cosPitch - z * sinPitch >> 16;
				z = y * sinPitch + z * cosPitch >> 16;
				y = t;
			}

			if (yaw != 0)
			{
				int t = z * sinYaw + x * cosYaw >> 16;
				z = z * cosYaw - x * sinYaw >> 16;
				x = t;
			}

			int px = x + offX;
			int py = y + offY;
			int pz = z + offZ;
			int viewY = py * cosLook - pz * sinLook >> 16;
			int viewZ = py * sinLook + pz * cosLook >> 16;
			int screenY = viewY;
			vertexDepth[v] = viewZ - lookOffset;
			projectedX[v] = centerX + px * Rasterizer.getZoom() / viewZ;
			projectedY[v] = centerY + screenY * Rasterizer.getZoom() / viewZ;
			depthZ[v] = viewZ;
			if (faceTextures != null)
			{
				vertexScreenX[v] = px;
				vertexScreenY[v] = screenY;
				vertexScreenZ[v] = viewZ;
			}
		}

		try
		{
			drawFaces(false, false, false, 0L);
		}
		catch (Exception e)
		{
		}

	}

	@Override
	public byte getOverrideLuminance()
	{
		return overrideInfo != null ? overrideInfo.tertiary : (byte) 0;
	}

	/**
	 * Forwards to shadeToTerrain, including the originalModel record.
	 */
	public ModelData2 fitToTerrain(int[][] heights, int x, int baseHeight, int z, boolean copy, int falloff)
	{
		return shadeToTerrain(heights, x, baseHeight, z, copy, falloff);
	}

	/**
	 * Refills sharedModel from this model, with alpha either shared or copied into the shared
	 * alpha buffer.
	 */
	public ModelData2 copyForTransparency(boolean shareAlphas)
	{
		if (!shareAlphas && sharedAlphas.length < faceCount)
		{
			sharedAlphas = new byte[faceCount + 100];
		}
		return copyInto(shareAlphas, sharedModel, sharedAlphas);
	}

	/**
	 * Depth-sorts the faces left visible by the face pass. Each face goes into the bucket of its
	 * average vertex depth plus boundingSphere, and buckets are drawn from diameter - 1 down to 0,
	 * farthest first. With priorities present, the filled buckets go to drawFacesByPriority
	 * instead.
	 */
	void drawDepthSorted()
	{
		// bin the visible faces by their average depth
		for (char face = '\0'; face < faceCount; face++)
		{
			if (!faceHidden[face])
			{
				// Example: depths 10, 20 and 30 average to 20; with boundingSphere 100 the face
				// goes to bucket 120. Integer division truncates toward zero.
				int depth = (vertexDepth[faceVertexA[face]] + vertexDepth[faceVertexB[face]] + vertexDepth[faceVertexC[face]]) / 3 + boundingSphere;
				// Face numbers are stored as char, and one bucket holds up to 512 of them.
				charScratch[depth][charBuffer[depth]++] = face;
			}
		}
		if (this.faceAlphas == null)
		{
			// draw back to front
			for (int depth = diameter - 1; depth >= 0; depth--)
			{
				char count = charBuffer[depth];
				if (count > '\0')
				{
					char[] bucket = charScratch[depth];
					for (int i = 0; i < count; i++)
					{
						drawFaceAt(bucket[i]);
					}
				}
			}
		}
		else
		{
			drawFacesByPriority(this);
		}
	}

	/**
	 * Static form of the two-frame blend: groups outside mask take primaryFrame, groups inside it
	 * take secondaryFrame, and pivots come from both. Without a mask or secondary frame it plays
	 * primaryFrame alone.
	 */
	public static void applyMaskedFrames(ModelData2 model, CardSet primarySet, int primaryFrame, CardSet secondarySet, int secondaryFrame, int[] mask)
	{
		if (model == null)
		{
			model.animateFrames(primarySet, primaryFrame, secondarySet, secondaryFrame, mask);
			return;
		}
		if (primaryFrame == -1)
		{
			return;
		}
		if (mask != null && secondaryFrame != -1)
		{
			AnimFrameDecoder primary = primarySet.entries[primaryFrame];
			AnimFrameDecoder secondary = secondarySet.entries[secondaryFrame];
			FaceTypes typeTable = primary.typeTable;
			centerX = 0;
			centerY = 0;
			frameCounter = 0;
			int maskIndex = 0;
			int maskValue = mask[maskIndex++];
			// transforms outside the mask come from the primary frame
			for (int i = 0; i < primary.count; i++)
			{
				int typeIdx = primary.sourceIndices[i];
				// Advances through mask until its value reaches the group index; mask must be
				// sorted ascending and end with a value no smaller than any group index.
				for (; typeIdx > maskValue; maskValue = mask[maskIndex++]) {}
				if (typeIdx != maskValue || typeTable.types[typeIdx] == 0)
				{
					model.transformGroups(typeTable.types[typeIdx], typeTable.labels[typeIdx], primary.valuesA[i], primary.valuesB[i], primary.valuesC[i]);
				}
			}
			centerX = 0;
			centerY = 0;
			frameCounter = 0;
			int secondaryMaskIndex = 0;
			int secondaryMaskValue = mask[secondaryMaskIndex++];
			// transforms inside the mask come from the secondary frame
			for (int i = 0; i < secondary.count; i++)
			{
				int typeIdx = secondary.sourceIndices[i];
				for (; typeIdx > secondaryMaskValue; secondaryMaskValue = mask[secondaryMaskIndex++]) {}
				if (typeIdx == secondaryMaskValue || typeTable.types[typeIdx] == 0)
				{
					model.transformGroups(typeTable.types[typeIdx], typeTable.labels[typeIdx], secondary.valuesA[i], secondary.valuesB[i], secondary.valuesC[i]);
				}
			}
			model.clearState();
			return;
		}
		model.applyAnimationFrame(primarySet, primaryFrame);
	}

	/**
	 * Draws the model at (x, y, z) relative to the camera. It culls the model's bounding cylinder
	 * against the view, decides picking, rotates and projects every vertex with float trig, and
	 * runs the face pass.
	 */
	void renderWithCamera(int rotation, int cameraPitch, int cameraYaw, int x, int y, int z, long key)
	{
		int sinPitch = Rasterizer.sine[cameraPitch];
		int cosPitch = Rasterizer.cosine[cameraPitch];
		int sinYaw = Rasterizer.sine[cameraYaw];
		int cosYaw = Rasterizer.cosine[cameraYaw];
		float sinPitchF = Rasterizer.sineTable[cameraPitch];
		float cosPitchF = Rasterizer.cosineTable[cameraPitch];
		float sinYawF = Rasterizer.sineTable[cameraYaw];
		float cosYawF = Rasterizer.cosineTable[cameraYaw];
		if (renderState != 1)
		{
			computeExtents(this);
		}
		buildBounds(rotation);
		// The model origin is turned by yaw and then by pitch: depth is its distance in front of
		// the camera, and farDepth adds the radius's share along the view.
		int rotatedZ = z * cosYaw - x * sinYaw >> 16;
		int depth = y * sinPitch + rotatedZ * cosPitch >> 16;
		int radiusDepth = boundRadius * cosPitch >> 16;
		int farDepth = depth + radiusDepth;
		// A model whose far side is nearer than 50, or whose origin lies beyond the draw distance,
		// is skipped.
		if (farDepth > 50 && depth < Viewport.getDrawDistance())
		{
			int horizontal = z * sinYaw + x * cosYaw >> 16;
			int leftEdge = (horizontal - boundRadius) * Rasterizer.getZoom();
			// Each side test projects the matching edge of the bounds at farDepth and skips the
			// model when that edge already lies beyond the opposite screen edge.
			if (leftEdge / farDepth >= Rasterizer.getRightEdge())
			{
				return;
			}
			int rightEdge = (horizontal + boundRadius) * Rasterizer.getZoom();
			if (rightEdge / farDepth <= Rasterizer.getLeftEdge())
			{
				return;
			}
			int vertical = y * cosPitch - rotatedZ * sinPitch >> 16;
			int radiusVertical = boundRadius * sinPitch >> 16;
			int bottomEdge = (vertical + (radiusVertical + (maxY * cosPitch >> 16))) * Rasterizer.getZoom();
			if (bottomEdge / farDepth <= Rasterizer.getTopEdge())
			{
				return;
			}
			int topEdge = (vertical - (radiusVertical + (modelHeight * 1899900991 * cosPitch >> 16))) * Rasterizer.getZoom();
			if (topEdge / farDepth >= Rasterizer.getBottomEdge())
			{
				return;
			}
			int nearExtent = radiusDepth + (modelHeight * 1899900991 * sinPitch >> 16);
			boolean anyVisible = false;
			boolean crossesNearPlane = false;
			// The model may cross the near plane, so vertices behind it need clipping and
			// camera-space coordinates.
			if (depth - nearExtent <= 50)
			{
				crossesNearPlane = true;
			}
			boolean nearCamera = crossesNearPlane || faceTextures != null;
			int mouseX = ViewportMouse.getMouseX(1432940801);
			int mouseY = 334517251 * GeometryUtil.cameraY;
			boolean pickingEnabled = GeometryUtil.enabled;
			boolean pickable = key != 0L && !VarClientStore.testBit19(key);
			boolean pickHit = false;
			if (pickable && pickingEnabled)
			{
				boolean hit = false;
				if (precisePicking)
				{
					hit = GeometryUtil.drawLit(this, rotation, x, y, z, sinPitchF, cosPitchF, sinYawF, cosYawF, Rasterizer.getCenterX(), Rasterizer.getCenterYD(), Rasterizer.getZoom());
				}
				else
				{
					// test the mouse against the projected bounding box
					int nearDepth = depth - radiusDepth;
					// The near depth is clamped to 50 so the pick box stays finite when the model
					// reaches the camera.
					if (nearDepth <= 50)
					{
						nearDepth = 50;
					}
					int minScreenX;
					int maxScreenX;
					// Each bound divides by whichever of the near and far depths pushes it
					// outward, so the box covers the model at every depth in between.
					if (horizontal > 0)
					{
						minScreenX = leftEdge / farDepth;
						maxScreenX = rightEdge / nearDepth;
					}
					else
					{
						maxScreenX = rightEdge / farDepth;
						minScreenX = leftEdge / nearDepth;
					}
					int minScreenY;
					int maxScreenY;
					if (vertical > 0)
					{
						minScreenY = topEdge / farDepth;
						maxScreenY = bottomEdge / nearDepth;
					}
					else
					{
						maxScreenY = bottomEdge / farDepth;
						minScreenY = topEdge / nearDepth;
					}
					int relativeX = mouseX - Rasterizer.getCenterX();
					int relativeY = mouseY - Rasterizer.getCenterYD();
					if (relativeX > minScreenX && relativeX < maxScreenX && relativeY > minScreenY && relativeY < maxScreenY)
					{
						hit = true;
					}
				}
				if (hit)
				{
					if (boundingBoxUsed)
					{
						ModeType.pushLong(key);
					}
					else
					{
						pickHit = true;
					}
				}
			}
			int clipTop = Rasterizer.getCenterX();
			int strideD = Rasterizer.getCenterYD();
			float sinRotation = 0.0F;
			float cosRotation = 0.0F;
			if (rotation != 0)
			{
				sinRotation = Rasterizer.sineTable[rotation];
				cosRotation = Rasterizer.cosineTable[rotation];
			}
			for (int v = 0; v < vertexCount; v++)
			{
				float vx = (int) vertexX[v];
				float vy = (int) vertexY[v];
				float vz = (int) vertexZ[v];
				// The model's own orientation turns x and z before the camera yaw and pitch are
				// applied.
				if (rotation != 0)
				{
					float t = vz * sinRotation + vx * cosRotation;
					vz = vz * cosRotation - vx * sinRotation;
					vx = t;
				}
				float px = vx + x;
				float py = vy + y;
				float pz = vz + z;
				float rotatedX = pz * sinYawF + px * cosYawF;
				float rotatedDepth = pz * cosYawF - px * sinYawF;
				// projectVertex returns true when the vertex is behind the near plane; OR-ing the
				// results tells the face pass to look for clipped faces.
				anyVisible |= projectVertex(v, rotatedX, py * cosPitchF - rotatedDepth * sinPitchF, py * sinPitchF + rotatedDepth * cosPitchF, depth, clipTop, strideD, nearCamera);
			}
			try
			{
				drawFaces(anyVisible, pickHit, boundingBoxUsed, key);
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public ModelData2 rotateY180Ccw()
	{
		negate();
		return this;
	}

	
	/**
	 * Static face pass that chooses draw passes by passType. It stores the winding result in
	 * faceClipped and the off-screen result in faceHidden, then sorts through depthSortFaces,
	 * which skips faces whose faceClipped flag is set.
	 */
	public static void pushFacesToRaster(ModelData2 model, boolean nearClip, boolean picking, boolean widePicking, long pickTag) {
		if (model == null) {
			model.drawFaces(nearClip, nearClip, nearClip, pickTag);
		} else if (model.diameter < 6000) {
			for (int bin = 0; bin < model.diameter; bin++) {
				binCounts[bin] = 0;
			}

			int margin = widePicking ? 20 : 5;
			int clipWidth = Rasterizer.getClipWidthD();

			int a0;
			for (int face = 0; face < model.faceCount; face++) {
				if (model.faceColorC[face] == 605023475) {
					faceClipped[face] = true;
				} else {
					int vertA = model.faceVertexA[face];
					int vertB = model.faceVertexB[face];
					int vertC = model.faceVertexC[face];
					float screenXA = projectedX[vertA];
					float screenXB = projectedX[vertB];
					float screenXC = projectedX[vertC];
					faceSpecial[face] = nearClip && (screenXA == -5000.0F || screenXB == -5000.0F || screenXC == -5000.0F);
					int a1;
					int a2;
					int b0;
					int b1;
					int b2;
					int c0;
					int c1;
					int c2;
					int normalZ;
					if (faceSpecial[face]) {
						// Faces cut by the near plane are culled with the camera-space normal
						a0 = vertexScreenX[vertA];
						a1 = vertexScreenX[vertB];
						a2 = vertexScreenX[vertC];
						b0 = vertexScreenY[vertA];
						b1 = vertexScreenY[vertB];
						b2 = vertexScreenY[vertC];
						c0 = vertexScreenZ[vertA];
						c1 = vertexScreenZ[vertB];
						c2 = vertexScreenZ[vertC];
						a0 -= a1;
						a2 -= a1;
						b0 -= b1;
						b2 -= b1;
						c0 -= c1;
						c2 -= c1;
						normalZ = a0 * b2 - b0 * a2;
						int normalY = c0 * a2 - a0 * c2;
						int normalX = b0 * c2 - c0 * b2;
						normalZ = a1 * normalX + b1 * normalY + c1 * normalZ;
						faceClipped[face] = normalZ <= 0.0F;
					} else {
						faceClipped[face] = (screenXA - screenXB) * (projectedY[vertC] - projectedY[vertB]) - (projectedY[vertA] - projectedY[vertB]) * (screenXC - screenXB) <= 0.0F;
						faceHidden[face] = screenXA < 0.0F || screenXB < 0.0F || screenXC < 0.0F || screenXA > (float)clipWidth || screenXB > (float)clipWidth || screenXC > (float)clipWidth;
						if (picking) {
							// Record the tag once when the face lies within the margin of the pick point
							a0 = (int)projectedY[vertA];
							a1 = (int)projectedY[vertB];
							a2 = (int)projectedY[vertC];
							b0 = (int)screenXA;
							b1 = (int)screenXB;
							b2 = (int)screenXC;
							boolean hit;
							if (334517251 * GeometryUtil.cameraY + margin < a0 && 334517251 * GeometryUtil.cameraY + margin < a1 && 334517251 * GeometryUtil.cameraY + margin < a2) {
								hit = false;
							} else if (334517251 * GeometryUtil.cameraY - margin > a0 && 334517251 * GeometryUtil.cameraY - margin > a1 && 334517251 * GeometryUtil.cameraY - margin > a2) {
								hit = false;
							} else if (-884646507 * GeometryUtil.cameraX + margin < b0 && -884646507 * GeometryUtil.cameraX + margin < b1 && -884646507 * GeometryUtil.cameraX + margin < b2) {
								hit = false;
							} else if (-884646507 * GeometryUtil.cameraX - margin > b0 && -884646507 * GeometryUtil.cameraX - margin > b1 && -884646507 * GeometryUtil.cameraX - margin > b2) {
								hit = false;
							} else {
								hit = true;
							}

							if (hit) {
								ModeType.pushLong(pickTag);
								picking = false;
							}
						}
					}
				}
			}

			// The model's own override is applied only while the context has none, and reset afterwards
			short savedFaceCount = model.cachedFaceCount;
			a0 = 0;
			if (Rasterizer.context.state.isEnabled()) {
				model.cachedFaceCount = (short)model.faceCount;
			} else if (model.overrideInfo != null && model.overrideInfo.hasValue()) {
				Rasterizer.context.state.copyFrom(model.overrideInfo);
				a0 = 1;
			}

			if (!Rasterizer.isRendererReady()) {
				depthSortFaces(model);
			} else {
				RenderMode mode = model.renderMode;
				if (mode == RenderMode.AUTO) {
					mode = model.faceAlpha == null ? RenderMode.OPAQUE : RenderMode.TRANSLUCENT;
				}

				switch(mode.passType) {
				case 1:
					Rasterizer.context.opaqueMask = -1;
					Rasterizer.context.alphaMask = -1;
					depthSortFaces(model);
					break;
				case 2:
					Rasterizer.context.opaqueMask = -1;
					Rasterizer.context.alphaMask = 0;
					depthSortFaces(model);
					Rasterizer.context.opaqueMask = 0;
					Rasterizer.context.alphaMask = -1;
					depthSortFaces(model);
					Rasterizer.context.opaqueMask = -1;
					Rasterizer.context.alphaMask = -1;
					break;
				case 3:
					Rasterizer.context.opaqueMask = -1;
					Rasterizer.context.alphaMask = -1;
					model.drawDepthSorted();
				}
			}

			model.cachedFaceCount = savedFaceCount;
			if (a0 != 0) {
				ByteQuad.resetState(Rasterizer.context.state);
			}

		}
	}

	@Override
	public int[] getVertexNormalsZ() {
		return faceColors;
	}

	/**
	 * Scales each vertex about the origin with 128 as unit scale, so 256 doubles and 64 halves.
	 * Positions are truncated first and the product divided with integer division. Example: x 100
	 * with scaleX 192 gives 150.
	 */
	public static void scaleVertices(ModelData2 model, int scaleX, int scaleY, int scaleZ) {
		if (model == null) {
			model.scale(scaleX, scaleX, scaleX);
		} else {
			for (int vertex = 0; vertex < model.vertexCount; vertex++) {
				model.vertexX[vertex] = (int)model.vertexX[vertex] * scaleX / 128;
				model.vertexY[vertex] = (int)model.vertexY[vertex] * scaleY / 128;
				model.vertexZ[vertex] = (int)model.vertexZ[vertex] * scaleZ / 128;
			}

			model.clearState();
		}
	}

	/**
	 * Same as the static applyAnimation but on this model: runs the slot table under flags, blends
	 * bone matrices for the frame id when applyFrame is set, and applies alpha tracks unless
	 * skipAlpha is set.
	 */
	public void decodeModel(FaceTypes faceSet, Frame2 animation, int frame, boolean[] flags, boolean skipAlpha, boolean applyFrame) {
		SlotTable slots = faceSet.getSlotTable(-582314828);
		if (slots != null) {
			slots.processSlots(animation, frame, flags, skipAlpha, -2111879365);
			if (applyFrame) {
				this.applyFrameData(slots, animation.getFrameId((byte) 0));
			}
		}

		if (!skipAlpha && animation.hasAlphaFrames(-2134846325)) {
			this.applyAnimationAlpha(this, animation, frame);
		}

	}

	@Override
	void renderOffsetC(int orientation, int pitchSin, int pitchCos, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int ignored1, int ignored2, boolean ignoredFlag) {
		this.renderProjected(orientation, pitchSin, pitchCos, x - cameraX, y - cameraY, z - cameraZ, tag);
	}

	
	/**
	 * Integer form of computeExtents with the same 0.99 rounding; it returns at once while
	 * renderState is 1.
	 */
	public void computeBounds2() {
		if (this.renderState != 1) {
			this.renderState = 1;
			this.modelHeight = 0;
			this.maxY = 0;
			this.boundRadius = 0;

			for (int vertex = 0; vertex < this.vertexCount; vertex++) {
				int x = (int)this.vertexX[vertex];
				int y = (int)this.vertexY[vertex];
				int z = (int)this.vertexZ[vertex];
				if (-y > 1899900991 * this.modelHeight) {
					this.modelHeight = -y * -56246337;
				}

				if (y > this.maxY) {
					this.maxY = y;
				}

				int distanceSq = x * x + z * z;
				if (distanceSq > this.boundRadius) {
					this.boundRadius = distanceSq;
				}
			}

			this.boundRadius = (int)(Math.sqrt((double)this.boundRadius) + 0.99D);
			this.boundingSphere = (int)(Math.sqrt((double)(this.boundRadius * this.boundRadius + 1899900991 * this.modelHeight * (this.modelHeight * 1899900991))) + 0.99D);
			this.diameter = this.boundingSphere + (int)(Math.sqrt((double)(this.boundRadius * this.boundRadius + this.maxY * this.maxY)) + 0.99D);
		}
	}

	
	/**
	 * The same per-orientation box building as buildBounds.
	 */
	void computeFrameBounds(int orientation) {
		if (this.findBoundsById(orientation) != null) {
			return;
		}

		int lowX = 0;
		int lowY = 0;
		int lowZ = 0;
		int highX = 0;
		int highY = 0;
		int highZ = 0;
		int cos = cosTable2[orientation];
		int sin = cosTable[orientation];

		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int rotatedX = BrowserUtils.mixWeights((int)this.vertexX[vertex], (int)this.vertexZ[vertex], cos, sin, -1205248956);
			int y = (int)this.vertexY[vertex];
			int x = (int)this.vertexX[vertex];
			int rotatedZ = ((int)this.vertexZ[vertex] * cos - sin * x) >> 16;
			if (rotatedX < lowX) {
				lowX = rotatedX;
			}

			if (rotatedX > highX) {
				highX = rotatedX;
			}

			if (y < lowY) {
				lowY = y;
			}

			if (y > highY) {
				highY = y;
			}

			if (rotatedZ < lowZ) {
				lowZ = rotatedZ;
			}

			if (rotatedZ > highZ) {
				highZ = rotatedZ;
			}
		}

		BoundingBox2 box = new BoundingBox2(orientation, (highX + lowX) / 2, (highY + lowY) / 2, (highZ + lowZ) / 2, (highX - lowX + 1) / 2, (highY - lowY + 1) / 2, (highZ - lowZ + 1) / 2);
		int minExtent = 32;
		if (box.extentX * -246552103 < minExtent) {
			box.extentX = -1040134880;
		}

		if (box.extentZ * -1345952159 < minExtent) {
			box.extentZ = -1533561824;
		}

		if (this.boundingBoxUsed) {
			int padding = 8;
			box.extentX += 813708104;
			box.extentZ -= 1457132280;
		}

		box.next = this.attachments;
		this.attachments = box;
	}

	/**
	 * Allocates the vertex and face arrays like allocateArrays, but its middle colour array is
	 * faceColorB, the one rasterizeFace reads. The triple arrays are made only when texturedFaces
	 * is positive.
	 */
	public static void allocateArrays2(ModelData2 model, int vertices, int faces, int texturedFaces) {
		if (model == null) {
			model.scale(vertices, vertices, vertices);
		}

		model.vertexX = new float[vertices];
		model.vertexY = new float[vertices];
		model.vertexZ = new float[vertices];
		model.faceVertexA = new int[faces];
		model.faceVertexB = new int[faces];
		model.faceVertexC = new int[faces];
		model.faceColorA = new int[faces];
		model.faceColorB = new int[faces];
		model.faceColorC = new int[faces];
		if (texturedFaces > 0) {
			model.auxFaceA = new int[texturedFaces];
			model.vertexLabelA = new int[texturedFaces];
			model.vertexLabelB = new int[texturedFaces];
		}

	}

	public ModelData2 copyWithBuffer(boolean shared) {
		if (!shared && copyBuffer.length < faceCount) {
			copyBuffer = new byte[367613391 + faceCount];
		}

		return this.copyInto(shared, sharedModel, copyBuffer);
	}

	@Override
	public int[] getFaceIndices3() {
		return faceVertexC;
	}

	/**
	 * The same per-orientation box building as buildBounds.
	 */
	void computeFrameBoundsAlt(int orientation) {
		if (this.findBoundsById(orientation) != null) {
			return;
		}

		int lowX = 0;
		int lowY = 0;
		int lowZ = 0;
		int highX = 0;
		int highY = 0;
		int highZ = 0;
		int cos = cosTable2[orientation];
		int sin = cosTable[orientation];

		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int rotatedX = BrowserUtils.mixWeights((int)this.vertexX[vertex], (int)this.vertexZ[vertex], cos, sin, -125782872);
			int y = (int)this.vertexY[vertex];
			int x = (int)this.vertexX[vertex];
			int rotatedZ = ((int)this.vertexZ[vertex] * cos - sin * x) >> 16;
			if (rotatedX < lowX) {
				lowX = rotatedX;
			}

			if (rotatedX > highX) {
				highX = rotatedX;
			}

			if (y < lowY) {
				lowY = y;
			}

			if (y > highY) {
				highY = y;
			}

			if (rotatedZ < lowZ) {
				lowZ = rotatedZ;
			}

			if (rotatedZ > highZ) {
				highZ = rotatedZ;
			}
		}

		BoundingBox2 box = new BoundingBox2(orientation, (highX + lowX) / 2, (highY + lowY) / 2, (highZ + lowZ) / 2, (highX - lowX + 1) / 2, (highY - lowY + 1) / 2, (highZ - lowZ + 1) / 2);
		int minExtent = 32;
		if (box.extentX * -246552103 < minExtent) {
			box.extentX = -1040134880;
		}

		if (box.extentZ * -1345952159 < minExtent) {
			box.extentZ = -1533561824;
		}

		if (this.boundingBoxUsed) {
			int padding = 8;
			box.extentX += 813708104;
			box.extentZ -= 1457132280;
		}

		box.next = this.attachments;
		this.attachments = box;
	}

	/**
	 * The same per-orientation box building as buildBounds.
	 */
	void computeFrameBoundsCopy(int orientation) {
		if (this.findBoundsById(orientation) != null) {
			return;
		}

		int lowX = 0;
		int lowY = 0;
		int lowZ = 0;
		int highX = 0;
		int highY = 0;
		int highZ = 0;
		int cos = cosTable2[orientation];
		int sin = cosTable[orientation];

		for (int vertex = 0; vertex < this.vertexCount; vertex++) {
			int rotatedX = BrowserUtils.mixWeights((int)this.vertexX[vertex], (int)this.vertexZ[vertex], cos, sin, -304478616);
			int y = (int)this.vertexY[vertex];
			int x = (int)this.vertexX[vertex];
			int rotatedZ = ((int)this.vertexZ[vertex] * cos - sin * x) >> 16;
			if (rotatedX < lowX) {
				lowX = rotatedX;
			}

			if (rotatedX > highX) {
				highX = rotatedX;
			}

			if (y < lowY) {
				lowY = y;
			}

			if (y > highY) {
				highY = y;
			}

			if (rotatedZ < lowZ) {
				lowZ = rotatedZ;
			}

			if (rotatedZ > highZ) {
				highZ = rotatedZ;
			}
		}

		BoundingBox2 box = new BoundingBox2(orientation, (highX + lowX) / 2, (highY + lowY) / 2, (highZ + lowZ) / 2, (highX - lowX + 1) / 2, (highY - lowY + 1) / 2, (highZ - lowZ + 1) / 2);
		int minExtent = 32;
		if (box.extentX * -246552103 < minExtent) {
			box.extentX = -1040134880;
		}

		if (box.extentZ * -1345952159 < minExtent) {
			box.extentZ = -1533561824;
		}

		if (this.boundingBoxUsed) {
			int padding = 8;
			box.extentX += 813708104;
			box.extentZ -= 1457132280;
		}

		box.next = this.attachments;
		this.attachments = box;
	}

	@Override
	public ModelData2 rotateY270Ccw() {
		this.applyRotate270();
		return this;
	}

		/**
	 * The bounds for the orientation, built and kept in the list the first time they are asked for.
	 */
	BoundingBox2 getBounds(int orientation) {
		this.buildBoundsCached(orientation);
		return this.findBoundsById(orientation);
	}

	
	/**
	 * Linear search of the attachments list for the box built for orientation; null when none has
	 * been built since the last clearState.
	 */
	BoundingBox2 findBoundsById(int orientation) {
		BoundingBox2 box = this.attachments;
		while (box != null) {
			if (box.orientation == orientation) {
				return box;
			}
			box = box.next;
		}

		return null;
	}

	
	/**
	 * Static bucket sort used by pushFacesToRaster. Faces without the faceClipped flag go into the
	 * bucket of their average depth plus boundingSphere, and are then drawn farthest first, or
	 * through drawFacesByPriority when faceAlphas is present.
	 */
	public static void depthSortFaces(ModelData2 model) {
		if (model == null) {
			model.drawDepthSorted();
		} else {
			for (char face = 0; face < model.faceCount; face++) {
				if (!faceClipped[face]) {
					int depth = (vertexDepth[model.faceVertexA[face]] + vertexDepth[model.faceVertexB[face]] + vertexDepth[model.faceVertexC[face]]) / 3 + model.boundingSphere;
					depthBuckets[depth][binCounts[depth]++] = face;
				}
			}

			if (model.faceAlphas == null) {
				// Farthest bucket first
				for (int depth = model.diameter - 1; depth >= 0; depth--) {
					char count = binCounts[depth];
					if (count > 0) {
						char[] bucket = depthBuckets[depth];

						for (int index = 0; index < count; index++) {
							model.drawFaceAt(bucket[index]);
						}
					}
				}
			} else {
				drawFacesByPriority(model);
			}

		}
	}

	
	/**
	 * Draws the bucketed faces by priority. Buckets are walked farthest first, and each face goes
	 * into the bin given by its faceAlphas byte. Priorities 0 to 9 are drawn in order, each bin
	 * far to near; faces of priority 10, then 11, are merged in by depth before bins 0, 3 and 5,
	 * and any left over are drawn last.
	 */
	public static void drawFacesByPriority(ModelData2 model) {
		if (model == null) {
			model.drawSortedFaces();
		} else {
			int depth;
			// Bin counts and depth sums are cleared before each use, since they are static and
			// shared.
			for (depth = 0; depth < 12; depth++) {
				binFaceCounts[depth] = 0;
				binDepthSums[depth] = 0;
			}

			int priority;
			for (depth = model.diameter - 1; depth >= 0; depth--) {
				char count = binCounts[depth];
				if (count > 0) {
					char[] bucket = depthBuckets[depth];

					for (int index = 0; index < count; index++) {
						char face = bucket[index];
						priority = model.faceAlphas[face];
						int slot = binFaceCounts[priority]++;
						binFaces[priority][slot] = face;
						// Bins below 10 need only a depth total for their average; bins 10 and 11
						// keep each face's depth for the merge.
						if (priority < 10) {
							binDepthSums[priority] += depth;
						} else if (priority == 10) {
							binBufferA[slot] = depth;
						} else {
							binBufferB[slot] = depth;
						}
					}
				}
			}

			// Average depths of the priority groups that priorities 10 and 11 are interleaved with
			depth = 0;
			// Thresholds: the average depth of bins 1 and 2, of bins 3 and 4, and of bins 6 and 8;
			// each stays 0 when its bins are empty.
			if (binFaceCounts[1] > 0 || binFaceCounts[2] > 0) {
				depth = (binDepthSums[1] + binDepthSums[2]) / (binFaceCounts[1] + binFaceCounts[2]);
			}

			priority = 0;
			if (binFaceCounts[3] > 0 || binFaceCounts[4] > 0) {
				priority = (binDepthSums[3] + binDepthSums[4]) / (binFaceCounts[3] + binFaceCounts[4]);
			}

			int thirdDepth = 0;
			if (binFaceCounts[6] > 0 || binFaceCounts[8] > 0) {
				thirdDepth = (binDepthSums[6] + binDepthSums[8]) / (binFaceCounts[6] + binFaceCounts[8]);
			}

			int cursor = 0;
			int limit = binFaceCounts[10];
			int[] faces = binFaces[10];
			int[] depths = binBufferA;
			// An empty bin 10 moves the cursor straight to bin 11; -1000 lies below every bucket
			// depth and marks both bins as used up.
			if (cursor == limit) {
				cursor = 0;
				limit = binFaceCounts[11];
				faces = binFaces[11];
				depths = binBufferB;
			}

			int nextDepth;
			if (cursor < limit) {
				nextDepth = depths[cursor];
			} else {
				nextDepth = -1000;
			}

			// Example: bin 10 depths 90, 40 and 10 with thresholds 50, 30 and 20: 90 is drawn
			// before bin 0, 40 before bin 3, and 10 after bin 9, since it is not deeper than 20.
			for (int pass = 0; pass < 10; pass++) {
				while (pass == 0 && nextDepth > depth) {
					model.drawFaceAt(faces[cursor++]);
					if (cursor == limit && faces != binFaces[11]) {
						cursor = 0;
						limit = binFaceCounts[11];
						faces = binFaces[11];
						depths = binBufferB;
					}

					if (cursor < limit) {
						nextDepth = depths[cursor];
					} else {
						nextDepth = -1000;
					}
				}

				while (pass == 3 && nextDepth > priority) {
					model.drawFaceAt(faces[cursor++]);
					if (cursor == limit && faces != binFaces[11]) {
						cursor = 0;
						limit = binFaceCounts[11];
						faces = binFaces[11];
						depths = binBufferB;
					}

					if (cursor < limit) {
						nextDepth = depths[cursor];
					} else {
						nextDepth = -1000;
					}
				}

				while (pass == 5 && nextDepth > thirdDepth) {
					model.drawFaceAt(faces[cursor++]);
					if (cursor == limit && faces != binFaces[11]) {
						cursor = 0;
						limit = binFaceCounts[11];
						faces = binFaces[11];
						depths = binBufferB;
					}

					if (cursor < limit) {
						nextDepth = depths[cursor];
					} else {
						nextDepth = -1000;
					}
				}

				int passCount = binFaceCounts[pass];
				int[] passFaces = binFaces[pass];

				for (int index = 0; index < passCount; index++) {
					model.drawFaceAt(passFaces[index]);
				}
			}

			// Draws the remaining priority 10 and 11 faces, nearest last.
			while (nextDepth != -1000) {
				model.drawFaceAt(faces[cursor++]);
				if (cursor == limit && faces != binFaces[11]) {
					cursor = 0;
					faces = binFaces[11];
					limit = binFaceCounts[11];
					depths = binBufferB;
				}

				if (cursor < limit) {
					nextDepth = depths[cursor];
				} else {
					nextDepth = -1000;
				}
			}

		}
	}

	/**
	 * Refills sharedModel from this model, growing copyBuffer to faceCount plus 100 when alpha is
	 * copied.
	 */
	public ModelData2 copyWithBufferAlt(boolean shared) {
		if (!shared && copyBuffer.length < faceCount) {
			copyBuffer = new byte[faceCount + 100];
		}

		return this.copyInto(shared, sharedModel, copyBuffer);
	}

	// type 0 computes the pivot, 1 translates, 2 rotates, 3 scales, 5 changes face alpha
	
	void transformVertices(int type, int[] groups, int x, int y, int z)
	{
		// Integer form of the label transforms: the pivot lives in centerX, centerY and
		// frameCounter, and every result is truncated to an integer.
		int length = groups.length;
		int verticesLength;
		int[] vertexGroup;
		if (type == 0)
		{
			verticesLength = 0;
			centerX = 0;
			centerY = 0;
			frameCounter = 0;

			for (int idx = 0; idx < length; ++idx)
			{
				int group = groups[idx];
				if (group < this.vertexGroups.length)
				{
					vertexGroup = this.vertexGroups[group];

					for (int idx2 = 0; idx2 < vertexGroup.length; ++idx2)
					{
						int vertexIdx = vertexGroup[idx2];
						centerX += (int)this.vertexX[vertexIdx];
						centerY += (int)this.vertexY[vertexIdx];
						frameCounter += (int)this.vertexZ[vertexIdx];
						++verticesLength;
					}
				}
			}

			// Pivot = integer average + offset. Example: x values 10, 20 and 31 average to 20 (61
			// / 3) before x is added.
			if (verticesLength > 0)
			{
				centerX = centerX / verticesLength + x;
				centerY = centerY / verticesLength + y;
				frameCounter = frameCounter / verticesLength + z;
			}
			else
			{
				centerX = x;
				centerY = y;
				frameCounter = z;
			}
		}
		else
		{
			int vertexIdx;
			int vertexIdx2;
			if (type == 1)
			{
				for (vertexIdx = 0; vertexIdx < length; ++vertexIdx)
				{
					vertexIdx2 = groups[vertexIdx];
					if (vertexIdx2 < this.vertexGroups.length)
					{
						vertexGroup = this.vertexGroups[vertexIdx2];

						for (int vertexIdx3 = 0; vertexIdx3 < vertexGroup.length; ++vertexIdx3)
						{
							int vertex = vertexGroup[vertexIdx3];
							this.vertexX[vertex] = (int)this.vertexX[vertex] + x;
							this.vertexY[vertex] = (int)this.vertexY[vertex] + y;
							this.vertexZ[vertex] = (int)this.vertexZ[vertex] + z;
						}
					}
				}
			}
			else if (type == 2)
			{
				for (vertexIdx = 0; vertexIdx < length; ++vertexIdx)
				{
					vertexIdx2 = groups[vertexIdx];
					if (vertexIdx2 < this.vertexGroups.length)
					{
						vertexGroup = this.vertexGroups[vertexIdx2];

						for (int vertexIdx4 = 0; vertexIdx4 < vertexGroup.length; ++vertexIdx4)
						{
							int vertexIdx5 = vertexGroup[vertexIdx4];
							this.vertexX[vertexIdx5] = (int)this.vertexX[vertexIdx5] - centerX;
							this.vertexY[vertexIdx5] = (int)this.vertexY[vertexIdx5] - centerY;
							this.vertexZ[vertexIdx5] = (int)this.vertexZ[vertexIdx5] - frameCounter;
							// Each angle byte becomes a table index in 0..2040 through * 8; only
							// the low 8 bits count, so 256 wraps to 0.
							int yaw = (x & 255) * 8;
							int pitch = (y & 255) * 8;
							int roll = (z & 255) * 8;
							int sine;
							int cosine;
							int tmp;
							// Rotation order: z angle in the x–y plane, then x angle in the y–z
							// plane, then y angle in the x–z plane, matching transformGroups.
							if (roll != 0)
							{
								sine = cosTable[roll];
								cosine = cosTable2[roll];
								tmp = sine * (int)this.vertexY[vertexIdx5] + cosine * (int)this.vertexX[vertexIdx5] >> 16;
								this.vertexY[vertexIdx5] = cosine * (int)this.vertexY[vertexIdx5] - sine * (int)this.vertexX[vertexIdx5] >> 16;
								this.vertexX[vertexIdx5] = tmp;
							}

							if (yaw != 0)
							{
								sine = cosTable[yaw];
								cosine = cosTable2[yaw];
								tmp = cosine * (int)this.vertexY[vertexIdx5] - sine * (int)this.vertexZ[vertexIdx5] >> 16;
								this.vertexZ[vertexIdx5] = sine * (int)this.vertexY[vertexIdx5] + cosine * (int)this.vertexZ[vertexIdx5] >> 16;
								this.vertexY[vertexIdx5] = tmp;
							}

							if (pitch != 0)
							{
								sine = cosTable[pitch];
								cosine = cosTable2[pitch];
								tmp = sine * (int)this.vertexZ[vertexIdx5] + cosine * (int)this.vertexX[vertexIdx5] >> 16;
								this.vertexZ[vertexIdx5] = cosine * (int)this.vertexZ[vertexIdx5] - sine * (int)this.vertexX[vertexIdx5] >> 16;
								this.vertexX[vertexIdx5] = tmp;
							}

							this.vertexX[vertexIdx5] = (int)this.vertexX[vertexIdx5] + centerX;
							this.vertexY[vertexIdx5] = (int)this.vertexY[vertexIdx5] + centerY;
							this.vertexZ[vertexIdx5] = (int)this.vertexZ[vertexIdx5] + frameCounter;
						}
					}
				}
			}
			else if (type == 3)
			{
				for (vertexIdx = 0; vertexIdx < length; ++vertexIdx)
				{
					vertexIdx2 = groups[vertexIdx];
					if (vertexIdx2 < this.vertexGroups.length)
					{
						vertexGroup = this.vertexGroups[vertexIdx2];

						for (int vertexIdx6 = 0; vertexIdx6 < vertexGroup.length; ++vertexIdx6)
						{
							int vertexIdx7 = vertexGroup[vertexIdx6];
							this.vertexX[vertexIdx7] = (int)this.vertexX[vertexIdx7] - centerX;
							this.vertexY[vertexIdx7] = (int)this.vertexY[vertexIdx7] - centerY;
							this.vertexZ[vertexIdx7] = (int)this.vertexZ[vertexIdx7] - frameCounter;
							// 128 is unit scale; integer division truncates toward zero, so
							// scaling 3 by 64 gives 1.
							this.vertexX[vertexIdx7] = (int)this.vertexX[vertexIdx7] * x / 128;
							this.vertexY[vertexIdx7] = (int)this.vertexY[vertexIdx7] * y / 128;
							this.vertexZ[vertexIdx7] = (int)this.vertexZ[vertexIdx7] * z / 128;
							this.vertexX[vertexIdx7] = (int)this.vertexX[vertexIdx7] + centerX;
							this.vertexY[vertexIdx7] = (int)this.vertexY[vertexIdx7] + centerY;
							this.vertexZ[vertexIdx7] = (int)this.vertexZ[vertexIdx7] + frameCounter;
						}
					}
				}
			}
			else if (type == 5 && this.alphaGroups != null && this.faceAlpha != null)
			{
				for (vertexIdx = 0; vertexIdx < length; ++vertexIdx)
				{
					vertexIdx2 = groups[vertexIdx];
					if (vertexIdx2 < this.alphaGroups.length)
					{
						int[] vertexGroup2 = this.alphaGroups[vertexIdx2];

						for (int vertexIdx8 = 0; vertexIdx8 < vertexGroup2.length; ++vertexIdx8)
						{
							int face = vertexGroup2[vertexIdx8];
							// Alpha gains x * 8 and is clamped to 0..255.
							int alpha = (this.faceAlpha[face] & 255) + x * 8;
							if (alpha < 0)
							{
								alpha = 0;
							}
							else if (alpha > 255)
							{
								alpha = 255;
							}

							this.faceAlpha[face] = (byte)alpha;
						}
					}
				}
			}
		}

	}

	/**
	 * Appends other's faces, texture triples and vertices; the merging constructor uses this. Face
	 * indices are offset by the vertex count before other's vertices are added, and faceSkins is
	 * carried over when both models have it.
	 */
	public void append3(ModelData2 other)
	{
		if (other == null)
		{
			return;
		}

		ensureFaceArrays(other);

		for (int i = 0; i < other.faceCount; ++i)
		{
			this.faceVertexA[this.faceCount] = other.faceVertexA[i] + this.vertexCount;
			this.faceVertexB[this.faceCount] = other.faceVertexB[i] + this.vertexCount;
			this.faceVertexC[this.faceCount] = other.faceVertexC[i] + this.vertexCount;
			this.faceColorA[this.faceCount] = other.faceColorA[i];
			this.faceColorB2[this.faceCount] = other.faceColorB2[i];
			this.faceColorC[this.faceCount] = other.faceColorC[i];
			if (this.faceAlphas != null)
			{
				if (other.faceAlphas != null)
				{
					this.faceAlphas[this.faceCount] = other.faceAlphas[i];
				}
				else
				{
					this.faceAlphas[this.faceCount] = other.defaultAlpha;
				}
			}

			if (this.faceAlpha != null && other.faceAlpha != null)
			{
				this.faceAlpha[this.faceCount] = other.faceAlpha[i];
			}

			if (this.faceTextures != null)
			{
				if (other.faceTextures != null)
				{
					this.faceTextures[this.faceCount] = other.faceTextures[i];
				}
				else
				{
					this.faceTextures[this.faceCount] = -1;
				}
			}

			if (this.faceAlpha2 != null)
			{
				if (other.faceAlpha2 != null && other.faceAlpha2[i] != -1)
				{
					this.faceAlpha2[this.faceCount] = (byte)(other.faceAlpha2[i] + this.auxFaceCount);
				}
				else
				{
					this.faceAlpha2[this.faceCount] = -1;
				}
			}

			if (this.faceBias != null && other.faceBias != null)
			{
				this.faceBias[this.faceCount] = other.faceBias[i];
			}

			if (this.faceSkins != null && other.faceSkins != null)
			{
				this.faceSkins[this.faceCount] = other.faceSkins[i];
			}

			++this.faceCount;
		}

		int i;
		for (i = 0; i < other.auxFaceCount; ++i)
		{
			this.auxFaceA[this.auxFaceCount] = other.auxFaceA[i] + this.vertexCount;
			this.vertexLabelA[this.auxFaceCount] = other.vertexLabelA[i] + this.vertexCount;
			this.vertexLabelB[this.auxFaceCount] = other.vertexLabelB[i] + this.vertexCount;
			++this.auxFaceCount;
		}

		for (i = 0; i < other.vertexCount; ++i)
		{
			this.vertexX[this.vertexCount] = other.vertexX[i];
			this.vertexY[this.vertexCount] = other.vertexY[i];
			this.vertexZ[this.vertexCount] = other.vertexZ[i];
			++this.vertexCount;
		}

	}

	@Override
	public float[] getVerticesZ()
	{
		return this.vertexZ;
	}

	/**
	 * Refills cachedModel through copyToScratch.
	 */
	public ModelData2 copy2(boolean usual)
	{
		return this.copyToScratch(usual);
	}

	/**
	 * Integer form of computeExtents with the same 0.99 rounding.
	 */
	public void computeBounds()
	{
		if (this.renderState == 1)
		{
			return;
		}

		this.renderState = 1;
		this.modelHeight = 0;
		this.maxY = 0;
		this.boundRadius = 0;

		for (int i = 0; i < this.vertexCount; ++i)
		{
			int x = (int)this.vertexX[i];
			int y = (int)this.vertexY[i];
			int z = (int)this.vertexZ[i];
			if (-y > this.modelHeight * 1899900991)
			{
				this.modelHeight = -y * -56246337;
			}

			if (y > this.maxY)
			{
				this.maxY = y;
			}

			int distSq = x * x + z * z;
			if (distSq > this.boundRadius)
			{
				this.boundRadius = distSq;
			}
		}

		this.boundRadius = (int)(Math.sqrt((double)this.boundRadius) + 0.99D);
		this.boundingSphere = (int)(Math.sqrt((double)(this.boundRadius * this.boundRadius + this.modelHeight * 1899900991 * (this.modelHeight * 1899900991))) + 0.99D);
		this.diameter = this.boundingSphere + (int)(Math.sqrt((double)(this.boundRadius * this.boundRadius + this.maxY * this.maxY)) + 0.99D);
	}

	/**
	 * Integer form of computeRadius: the largest 3D distance rounded up with + 0.99, and diameter
	 * twice that.
	 */
	void computeBoundingSphere()
	{
		if (this.renderState == 2)
		{
			return;
		}

		this.renderState = 2;
		this.boundRadius = 0;

		for (int i = 0; i < this.vertexCount; ++i)
		{
			int x = (int)this.vertexX[i];
			int y = (int)this.vertexY[i];
			int z = (int)this.vertexZ[i];
			int distSq = x * x + z * z + y * y;
			if (distSq > this.boundRadius)
			{
				this.boundRadius = distSq;
			}
		}

		this.boundRadius = (int)(Math.sqrt((double)this.boundRadius) + 0.99D);
		this.boundingSphere = this.boundRadius;
		this.diameter = this.boundRadius + this.boundRadius;
	}

	/**
	 * Same computation as computeBoundingSphere.
	 */
	void computeBoundingRadius()
	{
		if (this.renderState == 2)
		{
			return;
		}

		this.renderState = 2;
		this.boundRadius = 0;

		for (int i = 0; i < this.vertexCount; ++i)
		{
			int x = (int)this.vertexX[i];
			int y = (int)this.vertexY[i];
			int z = (int)this.vertexZ[i];
			int distSq = x * x + z * z + y * y;
			if (distSq > this.boundRadius)
			{
				this.boundRadius = distSq;
			}
		}

		this.boundRadius = (int)(Math.sqrt((double)this.boundRadius) + 0.99D);
		this.boundingSphere = this.boundRadius;
		this.diameter = this.boundRadius + this.boundRadius;
	}

	/**
	 * For each type 5 entry in the frame's type table that has a first secondary track, samples
	 * the track at groupRank, scales it by 255 and adds it to the alpha of every face in the
	 * listed alpha groups, clamping to 0..255. Example: a sample of 0.25 adds 63 after truncation.
	 */
	public static void applyAnimationAlpha(ModelData2 model, Frame2 state, int groupRank)
	{
		if (model == null)
		{
			model.animateFrame2(state, groupRank);
			return;
		}

		FaceTypes types = state.faceTypes;
		byte[] transparencies = model.getFaceTransparencies();

		for (int idx = 0; idx < types.count; ++idx)
		{

			if (types.types[idx] == 5 && state.secondaryTracks[idx][0] != null && model.alphaGroups != null && transparencies != null)
			{
				Track group = state.secondaryTracks[idx][0];
				int[] indices = types.labels[idx];

				for (int i = 0; i < indices.length; ++i)
				{
					int faceIndex = indices[i];
					if (faceIndex < model.alphaGroups.length)
					{
						int[] faces = model.alphaGroups[faceIndex];

						for (int j = 0; j < faces.length; ++j)
						{
							int face = faces[j];
							int alpha = (int)((float)(transparencies[face] & 255) + group.sample(groupRank, (byte) 70) * 255.0F);
							if (alpha < 0)
							{
								alpha = 0;
							}
							else if (alpha > 255)
							{
								alpha = 255;
							}

							transparencies[face] = (byte)alpha;
						}
					}
				}
			}
		}

	}

	/**
	 * Returns the horizontal radius after making sure computeExtents has run.
	 */
	public int getBoundingRadius()
	{
		computeExtents(this);
		return this.boundRadius;
	}

	
	public int getMaxRadius()
	{
		computeExtents(this);
		return this.boundRadius;
	}

	/**
	 * Static form of the fixed-divisor projection with the angles in a different order: angle1 is
	 * the roll, angle2 the pitch, angle3 the yaw and angle4 the camera angle, and translation is
	 * the divisor.
	 */
	public static void projectVertices(ModelData2 model, int angle2, int angle3, int angle1, int angle4, int rotX, int rotY, int rotZ, int translation)
	{
		if (model == null)
		{
			model.projectVertices(angle2, angle2, angle2, angle2, angle2, angle2, angle2, angle2);
			return;
		}

		if (model.renderState != 2)
		{
			model.computeRadius();
		}

		int clipTop = Rasterizer.getCenterX();
		int strideD = Rasterizer.getCenterYD();
		int sin1 = cosTable[angle2];
		int cos1 = cosTable2[angle2];
		int sin2 = cosTable[angle3];
		int cos2 = cosTable2[angle3];
		int sin0 = cosTable[angle1];
		int cos0 = cosTable2[angle1];
		int sin3 = cosTable[angle4];
		int cos3 = cosTable2[angle4];
		int translatedY = rotY * sin3 + rotZ * cos3 >> 16;

		for (int vertexIdx = 0; vertexIdx < model.vertexCount; ++vertexIdx)
		{
			int vertexX = (int)model.vertexX[vertexIdx];
			int vertexY = (int)model.vertexY[vertexIdx];
			int vertexZ = (int)model.vertexZ[vertexIdx];
			int yaw;
			int tmp;
			if (angle1 != 0)
			{
				yaw = vertexY * sin0 + vertexX * cos0 >> 16;
				tmp = vertexY * cos0 - vertexX * sin0 >> 16;
				vertexX = yaw;
				vertexY = tmp;
			}

			if (angle2 != 0)
			{
				yaw = vertexY * cos1 - vertexZ * sin1 >> 16;
				tmp = vertexY * sin1 + vertexZ * cos1 >> 16;
				vertexY = yaw;
				vertexZ = tmp;
			}

			if (angle3 != 0)
			{
				yaw = vertexZ * sin2 + vertexX * cos2 >> 16;
				tmp = vertexZ * cos2 - vertexX * sin2 >> 16;
				vertexX = yaw;
				vertexZ = tmp;
			}

			vertexX += rotX;
			vertexY += rotY;
			vertexZ += rotZ;
			yaw = vertexY * cos3 - vertexZ * sin3 >> 16;
			tmp = vertexY * sin3 + vertexZ * cos3 >> 16;
			vertexDepth[vertexIdx] = tmp - translatedY;
			projectedX[vertexIdx] = (float)(clipTop + vertexX * Rasterizer.getZoom() / translation);
			projectedY[vertexIdx] = (float)(strideD + yaw * Rasterizer.getZoom() / translation);
			depthZ[vertexIdx] = (float)translation;
			if (model.faceTextures != null)
			{
				vertexScreenX[vertexIdx] = vertexX;
				vertexScreenY[vertexIdx] = yaw;
				vertexScreenZ[vertexIdx] = tmp;
			}
		}

		try
		{
			model.drawFaces(false, false, false, 0L);
		}
		catch (Exception ignored)
		{
		}

	}

	/**
	 * Marks the cached sizes stale and drops boundingBox; unlike clearState it leaves the
	 * orientation boxes in attachments.
	 */
	public void reset()
	{
		this.renderState = 0;
		this.boundingBox = null;
	}

	/**
	 * Half turn about the vertical axis with truncation: (x, z) becomes (-x, -z).
	 */
	public static void negate(ModelData2 model)
	{
		if (model == null)
		{
			model.getTexIndices1();
		}

		for (int i = 0; i < model.vertexCount; ++i)
		{
			model.vertexX[i] = -(int)model.vertexX[i];
			model.vertexZ[i] = -(int)model.vertexZ[i];
		}

		model.clearState();
	}

	/**
	 * Plays every transform of one frame: the pivot is cleared, each entry takes its type and
	 * groups from the frame's type table and goes to transformGroups with its three values, and
	 * the caches are cleared at the end.
	 */
	public void applyAnimation(CardSet dat, int offset)
	{
		if (this.vertexGroups == null)
		{
			return;
		}
		else if (offset == -1)
		{
			return;
		}
		else
		{
			AnimFrameDecoder animation = dat.entries[offset];
			FaceTypes data = animation.typeTable;
			centerX = 0;
			centerY = 0;
			frameCounter = 0;

			for (int i = 0; i < animation.count; ++i)
			{
				int dataIndex = animation.sourceIndices[i];
				this.transformGroups(data.types[dataIndex], data.labels[dataIndex], animation.valuesA[i], animation.valuesB[i], animation.valuesC[i]);
			}

			this.clearState();
		}
	}

	/**
	 * Same steps as applyAnimation.
	 */
	public void applyAnimationFrame(CardSet animationGroup, int frame)
	{
		if (this.vertexGroups == null)
		{
			return;
		}
		else if (frame == -1)
		{
			return;
		}
		else
		{
			AnimFrameDecoder animation = animationGroup.entries[frame];
			FaceTypes data = animation.typeTable;
			centerX = 0;
			centerY = 0;
			frameCounter = 0;

			for (int i = 0; i < animation.count; ++i)
			{
				int dataIndex = animation.sourceIndices[i];
				this.transformGroups(data.types[dataIndex], data.labels[dataIndex], animation.valuesA[i], animation.valuesB[i], animation.valuesC[i]);
			}

			this.clearState();
		}
	}

	@Override
	public int[] getFaceColors2()
	{
		return this.faceColorB2;
	}

	/**
	 * Builds per-vertex normals once, when bit 4 of client.renderFlags is set. Each face's normal
	 * is the cross product of two edges, reduced, normalized to length 256 and added to its three
	 * vertices, so a large face adds no more than a small one.
	 */
	public void computeVertexNormals()
	{
		if (this.vertexNormalsX == null && (client.renderFlags & 4) == 4)
		{
			int verticesCount = this.getVerticesCount();
			this.vertexNormalsX = new int[verticesCount];
			this.faceLabels = new int[verticesCount];
			this.faceColors = new int[verticesCount];
			int[] faceIndices1 = this.getFaceIndices1();
			int[] faceIndices2 = this.getFaceIndices2();
			int[] faceIndices3 = this.getFaceIndices3();
			float[] verticesX = this.getVerticesX();
			float[] verticesY = this.getVerticesY();
			float[] verticesZ = this.getVerticesZ();

			for (int i = 0; i < this.getFaceCount(); ++i)
			{
				int idx0 = faceIndices1[i];
				int idx1 = faceIndices2[i];
				int idx2 = faceIndices3[i];
				int dx10 = (int)(verticesX[idx1] - verticesX[idx0]);
				int dy10 = (int)(verticesY[idx1] - verticesY[idx0]);
				int dz10 = (int)(verticesZ[idx1] - verticesZ[idx0]);
				int dx20 = (int)(verticesX[idx2] - verticesX[idx0]);
				int dy20 = (int)(verticesY[idx2] - verticesY[idx0]);
				int dz20 = (int)(verticesZ[idx2] - verticesZ[idx0]);
				int nx = dy10 * dz20 - dy20 * dz10;
				int ny = dz10 * dx20 - dz20 * dx10;
				int nz;
				// halve the cross product until it fits the normal range
				for (nz = dx10 * dy20 - dx20 * dy10; nx > 8192 || ny > 8192 || nz > 8192 || nx < -8192 || ny < -8192 || nz < -8192; nz >>= 1)
				{
					nx >>= 1;
					ny >>= 1;
				}

				int boost = (int)Math.sqrt((double)(nx * nx + ny * ny + nz * nz));
				// A degenerate face has length 0; using 1 avoids dividing by zero and adds a zero
				// normal.
				if (boost <= 0)
				{
					boost = 1;
				}

				// Example: (0, 0, 8192) has length 8192 and becomes (0, 0, 256).
				nx = nx * 256 / boost;
				ny = ny * 256 / boost;
				nz = nz * 256 / boost;
				this.vertexNormalsX[idx0] += nx;
				this.faceLabels[idx0] += ny;
				this.faceColors[idx0] += nz;
				this.vertexNormalsX[idx1] += nx;
				this.faceLabels[idx1] += ny;
				this.faceColors[idx1] += nz;
				this.vertexNormalsX[idx2] += nx;
				this.faceLabels[idx2] += ny;
				this.faceColors[idx2] += nz;
			}
		}

	}

	/**
	 * Final dispatch to the rasterizer for one face. Textured faces get camera-space anchor
	 * vertices, and untextured ones one of four colour routines chosen by faceColorC and
	 * isFaceInRange.
	 */
	final void drawFace(int face, float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color1, int color2, int color3)
	{
		if (this.faceTextures != null && this.faceTextures[face] != -1)
		{
			int vertexA;
			int vertexB;
			int vertexC;
			if (this.faceBias != null && this.faceBias[face] != -1)
			{
				int slot = this.faceBias[face] & 255;
				vertexA = this.auxFaceA[slot];
				vertexB = this.vertexLabelA[slot];
				vertexC = this.vertexLabelB[slot];
			}
			else
			{
				vertexA = this.faceVertexA[face];
				vertexB = this.faceVertexB[face];
				vertexC = this.faceVertexC[face];
			}

			if (this.faceColorC[face] == -1)
			{
				Rasterizer.drawTexturedPolygon(x0, x1, x2, y0, y1, y2, z0, z1, z2, color1, color1, color1, vertexScreenX[vertexA], vertexScreenX[vertexB], vertexScreenX[vertexC], vertexScreenY[vertexA], vertexScreenY[vertexB], vertexScreenY[vertexC], vertexScreenZ[vertexA], vertexScreenZ[vertexB], vertexScreenZ[vertexC], this.faceTextures[face]);
			}
			else
			{
				Rasterizer.drawTexturedPolygon(x0, x1, x2, y0, y1, y2, z0, z1, z2, color1, color2, color3, vertexScreenX[vertexA], vertexScreenX[vertexB], vertexScreenX[vertexC], vertexScreenY[vertexA], vertexScreenY[vertexB], vertexScreenY[vertexC], vertexScreenZ[vertexA], vertexScreenZ[vertexB], vertexScreenZ[vertexC], this.faceTextures[face]);
			}
		}
		else
		{
			boolean blended = this.isFaceInRange(face);
			if (this.faceColorC[face] == -1 && blended)
			{
				// Flat faces look up their colour in the palette; shaded faces pass the three
				// corner colours straight through.
				Rasterizer.drawTriangleFlatB(x0, x1, x2, y0, y1, y2, z0, z1, z2, colorPalette[this.faceColorA[face]]);
			}
			else if (this.faceColorC[face] == -1)
			{
				Rasterizer.drawTriangleShadedC(x0, x1, x2, y0, y1, y2, z0, z1, z2, colorPalette[this.faceColorA[face]]);
			}
			else if (blended)
			{
				Rasterizer.drawTriangleLit(x0, x1, x2, y0, y1, y2, z0, z1, z2, color1, color2, color3);
			}
			else
			{
				Rasterizer.drawTexturedTriangleB(x0, x1, x2, y0, y1, y2, z0, z1, z2, color1, color2, color3);
			}
		}
	}

	/**
	 * Plays one slot-based frame: advances the slot table, blends bone matrices for the frame
	 * index, applies alpha tracks when the frame is active, and clears the caches.
	 */
	public void animateFrame2(Frame2 state, int groupIndex)
	{
		FaceTypes data = state.faceTypes;
		if (data.getSlotTable(-582314828) != null)
		{
			SlotTable.processSlotsAt(data.getSlotTable(-582314828), state, groupIndex, -1677702856);
			this.applyFrameData(data.getSlotTable(-582314828), state.getFrameIndex((byte)0));
		}

		if (state.isFrameActive(469303225))
		{
			applyAnimationAlpha(this, state, groupIndex);
		}

		this.clearState();
	}

	/**
	 * Fills the sphere sizes ahead of a fixed-divisor projection.
	 */
	public void prepare()
	{
		this.computeRadius();
	}

	@Override
	public void setUvBufferOffset(int offset)
	{
		this.uvBufferOffset = offset;
	}

	@Override
	public int[] getVertexNormalsY()
	{
		return this.faceLabels;
	}

	void setDrawInfo(SlotTable data, int index)
	{
		this.applyBoneMatrices(data, index);
	}

	/**
	 * Like copyInto, but it also shares faceSkins, does not share normals, and finishes with
	 * clearState, which drops target's old orientation boxes.
	 */
	ModelData2 copyInto3(boolean shareAlpha, ModelData2 target, byte[] alphaBuffer)
	{
		target.vertexCount = this.vertexCount;
		target.faceCount = this.faceCount;
		target.auxFaceCount = this.auxFaceCount;
		if (target.vertexX == null || target.vertexX.length < this.vertexCount)
		{
			target.vertexX = new float[this.vertexCount + 100];
			target.vertexY = new float[this.vertexCount + 100];
			target.vertexZ = new float[this.vertexCount + 100];
		}

		int i;
		for (i = 0; i < this.vertexCount; ++i)
		{
			target.vertexX[i] = this.vertexX[i];
			target.vertexY[i] = this.vertexY[i];
			target.vertexZ[i] = this.vertexZ[i];
		}

		if (shareAlpha)
		{
			target.faceAlpha = this.faceAlpha;
		}
		else
		{
			target.faceAlpha = alphaBuffer;
			if (this.faceAlpha == null)
			{
				for (i = 0; i < this.faceCount; ++i)
				{
					target.faceAlpha[i] = 0;
				}
			}
			else
			{
				for (i = 0; i < this.faceCount; ++i)
				{
					target.faceAlpha[i] = this.faceAlpha[i];
				}
			}
		}

		target.faceVertexA = this.faceVertexA;
		target.faceVertexB = this.faceVertexB;
		target.faceVertexC = this.faceVertexC;
		target.faceColorA = this.faceColorA;
		target.faceColorB2 = this.faceColorB2;
		target.faceColorC = this.faceColorC;
		target.faceAlpha2 = this.faceAlpha2;
		target.faceBias = this.faceBias;
		target.faceTextures = this.faceTextures;
		target.faceSkins = this.faceSkins;
		target.defaultAlpha = this.defaultAlpha;
		target.auxFaceA = this.auxFaceA;
		target.vertexLabelA = this.vertexLabelA;
		target.vertexLabelB = this.vertexLabelB;
		target.vertexGroups = this.vertexGroups;
		target.alphaGroups = this.alphaGroups;
		target.faceColorsByLevel = this.faceColorsByLevel;
		target.faceBoneIndex = this.faceBoneIndex;
		target.boundingBoxUsed = this.boundingBoxUsed;
		target.overrideInfo = this.overrideInfo;
		target.cachedFaceCount = this.cachedFaceCount;
		target.clearState();
		return target;
	}

	void applyRenderInfo(SlotTable data, int index)
	{
		this.applyBoneMatrices(data, index);
	}

	void applyRenderInfoCopy(SlotTable data, int index)
	{
		this.applyBoneMatrices(data, index);
	}

    /**
     * Two-frame blend through applyTransform: groups outside tags take frame's values and groups
     * inside take frame2's. With no tags, or with frame2 = -1, it plays frame alone; frame = -1
     * does nothing.
     */
    public void animateFrames(CardSet graphics, int frame, CardSet graphics2, int frame2, int[] tags) {
        if (frame != -1) {
            if (tags != null) {
                if (frame2 != -1) {
                    AnimFrameDecoder animSequence = graphics.entries[frame];
                    AnimFrameDecoder previousAnimation = graphics2.entries[frame2];
                    FaceTypes mask = animSequence.typeTable;
                    // The pivot is reset here; type 0 entries set it again, so the reset matters
                    // only for transforms met before the first type 0 entry.
                    centerX = 0;
                    centerY = 0;
                    centerZ = 0;
                    int maskIndex = 0;
                    int targetId = tags[maskIndex++];
                    for (int i = 0; i < animSequence.count; ++i) {
                        int faceIndex = animSequence.sourceIndices[i];
                        while (faceIndex > targetId) {
                            targetId = tags[maskIndex++];
                        }
                        if (faceIndex != targetId || mask.types[faceIndex] == 0) {
                            applyTransform(mask.types[faceIndex], mask.labels[faceIndex], animSequence.valuesA[i], animSequence.valuesB[i], animSequence.valuesC[i]);
                        }
                    }
                    centerX = 0;
                    centerY = 0;
                    centerZ = 0;
                    maskIndex = 0;
                    targetId = tags[maskIndex++];
                    for (int i = 0; i < previousAnimation.count; ++i) {
                        int faceIndex = previousAnimation.sourceIndices[i];
                        while (faceIndex > targetId) {
                            targetId = tags[maskIndex++];
                        }
                        if (faceIndex == targetId || mask.types[faceIndex] == 0) {
                            applyTransform(mask.types[faceIndex], mask.labels[faceIndex], previousAnimation.valuesA[i], previousAnimation.valuesB[i], previousAnimation.valuesC[i]);
                        }
                    }
                    clearState();
                    return;
                }
            }
            applyAnimation(graphics, frame);
        }
    }

    public void refreshBounds() {
        clearState();
    }

    /**
     * Slot-based frame under a face mask: optionally blends bone matrices for the frame, and
     * applies alpha tracks unless inverse is set.
     */
    public void animateLabelGroup(FaceTypes mask, Frame2 state, int scale, boolean[] faceMask, boolean inverse, boolean forceRefresh) {
        SlotTable dataSlots = mask.getSlotTable(-582314828);
        if (dataSlots != null) {
            dataSlots.processSlots(state, scale, faceMask, inverse, -1934272187);
            if (forceRefresh) {
                applyFrameData(dataSlots, state.getFrame((byte) 0));
            }
        }
        if (!inverse && state.hasAlphaChanges(694551822)) {
            applyAnimationAlpha(this, state, scale);
        }
    }

    public void animateFrame(FaceTypes mask, Frame2 state, int scale, boolean[] faceMask, boolean inverse, boolean forceRefresh) {
        SlotTable dataSlots = mask.getSlotTable(-582314828);
        if (dataSlots != null) {
            dataSlots.processSlots(state, scale, faceMask, inverse, -2074146917);
            if (forceRefresh) {
                applyFrameData(dataSlots, state.getFrame((byte) 0));
            }
        }
        if (!inverse && state.hasAlphaChanges(1141237732)) {
            applyAnimationAlpha(this, state, scale);
        }
    }

    /**
     * Plays one frame for part of the model: matching selects the groups listed in tags, otherwise
     * the groups not listed, and type 0 pivot entries run either way. The caches are not cleared
     * here.
     */
    public void applyFrameSkipped(CardSet frameBase, int frame, int[] tags, boolean matching) {
        if (tags == null) {
            applyAnimation(frameBase, frame);
            return;
        }
        AnimFrameDecoder animFrame = frameBase.entries[frame];
        FaceTypes mask = animFrame.typeTable;
        int maskIndex = 0;
        int targetId = tags[maskIndex++];
        centerX = 0;
        centerY = 0;
        centerZ = 0;
        for (int i = 0; i < animFrame.count; i++) {
            int faceIndex = animFrame.sourceIndices[i];
            while (faceIndex > targetId) {
                targetId = tags[maskIndex++];
            }
            if (matching) {
                if (faceIndex == targetId || mask.types[faceIndex] == 0) {
                    applyTransform(mask.types[faceIndex], mask.labels[faceIndex], animFrame.valuesA[i], animFrame.valuesB[i], animFrame.valuesC[i]);
                }
            } else if (faceIndex != targetId || mask.types[faceIndex] == 0) {
                applyTransform(mask.types[faceIndex], mask.labels[faceIndex], animFrame.valuesA[i], animFrame.valuesB[i], animFrame.valuesC[i]);
            }
        }
    }

    /**
     * Same steps as applyFrameSkipped.
     */
    public void applyFrameTransform(CardSet frameBase, int frame, int[] tags, boolean matching) {
        if (tags == null) {
            applyAnimation(frameBase, frame);
            return;
        }
        AnimFrameDecoder animFrame = frameBase.entries[frame];
        FaceTypes mask = animFrame.typeTable;
        int maskIndex = 0;
        int targetId = tags[maskIndex++];
        centerX = 0;
        centerY = 0;
        centerZ = 0;
        for (int i = 0; i < animFrame.count; i++) {
            int faceIndex = animFrame.sourceIndices[i];
            while (faceIndex > targetId) {
                targetId = tags[maskIndex++];
            }
            if (matching) {
                if (faceIndex == targetId || mask.types[faceIndex] == 0) {
                    applyTransform(mask.types[faceIndex], mask.labels[faceIndex], animFrame.valuesA[i], animFrame.valuesB[i], animFrame.valuesC[i]);
                }
            } else if (faceIndex != targetId || mask.types[faceIndex] == 0) {
                applyTransform(mask.types[faceIndex], mask.labels[faceIndex], animFrame.valuesA[i], animFrame.valuesB[i], animFrame.valuesC[i]);
            }
        }
    }

    /**
     * Refills sharedModel from model, growing the shared alpha buffer to faceCount plus 100 when
     * alpha is copied.
     */
    public static ModelData2 sharedCopyOf(ModelData2 model, boolean shareAlphas) {
        if (model == null) {
            model.toSharedCopy(shareAlphas);
        }
        if (!shareAlphas && sharedFaceAlphas.length < model.faceCount) {
            sharedFaceAlphas = new byte[model.faceCount + 100];
        }
        return model.copyInto(shareAlphas, sharedModel, sharedFaceAlphas);
    }

    @Override
    public int getSceneId() {
        return sceneId;
    }

    /**
     * Counterpart of ensureFaceArrays for facePriorities and textureFaces: creates each per-face
     * array that other has and this lacks, filled with its neutral value, before other's faces are
     * appended.
     */
    void inheritArrays(ModelData2 other) {
        int count1 = faceVertexA.length;
        if (facePriorities == null && (other.facePriorities != null || defaultPriority != other.defaultPriority)) {
            facePriorities = new byte[count1];
            Arrays.fill(facePriorities, defaultPriority);
        }
        if (faceAlphas == null && other.faceAlphas != null) {
            faceAlphas = new byte[count1];
            Arrays.fill(faceAlphas, (byte) 0);
        }
        if (faceTextures == null && other.faceTextures != null) {
            faceTextures = new short[count1];
            Arrays.fill(faceTextures, (short) -1);
        }
        if (textureFaces == null && other.textureFaces != null) {
            textureFaces = new byte[count1];
            Arrays.fill(textureFaces, (byte) -1);
        }
        if (faceBias == null && other.faceBias != null) {
            faceBias = new byte[count1];
            Arrays.fill(faceBias, (byte) 0);
        }
    }

    @Override
    public byte[] getTextureFaces() {
        return textureFaces;
    }

    // Culls the model against the view frustum, handles mouse picking and projects every vertex.
    
    void renderProjected(int orientation, int pitch, int yaw, int offsetX, int offsetY, int offsetZ, long hashTag) {
        // The integer tables serve the culling math, and the float tables the per-vertex
        // projection.
        int sinPitch = Rasterizer.sine[pitch];
        int cosPitch = Rasterizer.cosine[pitch];
        int sinYaw = Rasterizer.sine[yaw];
        int cosYaw = Rasterizer.cosine[yaw];
        float sinPitchF = Rasterizer.sineTable[pitch];
        float cosPitchF = Rasterizer.cosineTable[pitch];
        float sinYawF = Rasterizer.sineTable[yaw];
        float cosYawF = Rasterizer.cosineTable[yaw];
        if (renderState != 1) {
            computeExtents(this);
        }
        buildBounds(orientation);
        // The origin is turned by yaw and then by pitch; depth is how far it sits in front of the
        // camera.
        int rotatedZ = offsetZ * cosYaw - offsetX * sinYaw >> 16;
        int depth = offsetY * sinPitch + rotatedZ * cosPitch >> 16;
        int depthRadius = boundRadius * cosPitch >> 16;
        int farDepth = depth + depthRadius;
        if (farDepth > 50 && depth < Viewport.getDrawDistance()) {
            int rotatedX = offsetZ * sinYaw + offsetX * cosYaw >> 16;
            int leftEdge = (rotatedX - boundRadius) * Rasterizer.getZoom();
            if (leftEdge / farDepth >= Rasterizer.getRightEdge()) {
                return;
            }
            int rightEdge = (rotatedX + boundRadius) * Rasterizer.getZoom();
            if (rightEdge / farDepth <= Rasterizer.getClipLeft()) {
                return;
            }
            int rotatedY = offsetY * cosPitch - rotatedZ * sinPitch >> 16;
            int heightRadius = boundRadius * sinPitch >> 16;
            int bottomEdge = (rotatedY + (heightRadius + (maxY * cosPitch >> 16))) * Rasterizer.getZoom();
            if (bottomEdge / farDepth <= Rasterizer.getCenterX()) {
                return;
            }
            int topEdge = (rotatedY - (heightRadius + (modelHeight * 1899900991 * cosPitch >> 16))) * Rasterizer.getZoom();
            if (topEdge / farDepth >= Rasterizer.getBottomEdge()) {
                return;
            }
            int nearExtent = depthRadius + (modelHeight * 1899900991 * sinPitch >> 16);
            boolean anyClipped = false;
            int nearClip = 0;
            if (depth - nearExtent <= 50) {
                nearClip = 1;
            }
            boolean requiresClipping = nearClip != 0 || faceTextures != null;
            int mouseX = ViewportMouse.getMouseX(1432940801);
            int mouseY = 334517251 * ViewportMouse.mouseY;
            boolean mouseInViewport = ViewportMouse.isInViewport;
            int pickable = hashTag != 0L && !VarClientStore.testBit19(hashTag) ? 1 : 0;
            boolean selectedObject = false;
            if (pickable != 0 && mouseInViewport) {
                boolean isHovered = false;
                // usePreciseHitTest selects GeometryUtil.drawLit over the projected-box test.
                if (usePreciseHitTest) {
                    isHovered = GeometryUtil.drawLit(this, orientation, offsetX, offsetY, offsetZ, sinPitchF, cosPitchF, sinYawF, cosYawF, Rasterizer.getCenterX(), Rasterizer.getCenterY(), Rasterizer.getZoom());
                } else {
                    int nearDepth = depth - depthRadius;
                    if (nearDepth <= 50) {
                        nearDepth = 50;
                    }
                    int screenMinX;
                    int screenMaxX;
                    if (rotatedX > 0) {
                        screenMinX = leftEdge / farDepth;
                        screenMaxX = rightEdge / nearDepth;
                    } else {
                        screenMaxX = rightEdge / farDepth;
                        screenMinX = leftEdge / nearDepth;
                    }
                    int screenMinY;
                    int screenMaxY;
                    if (rotatedY > 0) {
                        screenMinY = topEdge / farDepth;
                        screenMaxY = bottomEdge / nearDepth;
                    } else {
                        screenMaxY = bottomEdge / farDepth;
                        screenMinY = topEdge / nearDepth;
                    }
                    int relMouseX = mouseX - Rasterizer.getCenterX();
                    int relMouseY = mouseY - Rasterizer.getCenterY();
                    if (relMouseX > screenMinX && relMouseX < screenMaxX && relMouseY > screenMinY && relMouseY < screenMaxY) {
                        isHovered = true;
                    }
                }
                if (isHovered) {
                    // With bounding-box picking the tag is pushed at once; otherwise the face pass
                    // tests each face.
                    if (boundingBoxUsed) {
                        ModeType.pushLong(hashTag);
                    } else {
                        selectedObject = true;
                    }
                }
            }
            int screenCenterX = Rasterizer.getCenterX();
            int screenCenterY = Rasterizer.getCenterY();
            float sinOrientation = 0.0F;
            float cosOrientation = 0.0F;
            if (orientation != 0) {
                sinOrientation = Rasterizer.sineTable[orientation];
                cosOrientation = Rasterizer.cosineTable[orientation];
            }
            for (int i = 0; i < vertexCount; i++) {
                float tx = (int) vertexX[i];
                float ty = (int) vertexY[i];
                float tz = (int) vertexZ[i];
                if (orientation != 0) {
                    float rotated = tz * sinOrientation + tx * cosOrientation;
                    tz = tz * cosOrientation - tx * sinOrientation;
                    tx = rotated;
                }
                float worldX = tx + offsetX;
                float worldY = ty + offsetY;
                float worldZ = tz + offsetZ;
                float viewX = worldZ * sinYawF + worldX * cosYawF;
                float viewZ = worldZ * cosYawF - worldX * sinYawF;
                anyClipped |= projectVertex(i, viewX, worldY * cosPitchF - viewZ * sinPitchF, worldY * sinPitchF + viewZ * cosPitchF, depth, screenCenterX, screenCenterY, requiresClipping);
            }
            try {
                drawFaces(anyClipped, selectedObject, boundingBoxUsed, hashTag);
            } catch (Exception exception) {
            }
            return;
        }
    }

    void applyFrameAnim(SlotTable dataSlots, int frame) {
        this.applyBoneMatrices(dataSlots, frame);
    }

    /**
     * (x, z) becomes (-x, -z) with truncation, a half turn about the vertical axis.
     */
    public void flipHorizontal() {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -(int) vertexX[i];
            vertexZ[i] = -(int) vertexZ[i];
        }
        clearState();
    }

    /**
     * (x, z) becomes (-z, x), with z truncated first; rotateQuarterY and rotateQuarterZ do the
     * same.
     */
    public void rotateQuarterX() {
        for (int i = 0; i < vertexCount; i++) {
            final int z = (int) vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -z;
        }
        clearState();
    }

    public void rotateQuarterY() {
        for (int i = 0; i < vertexCount; i++) {
            final int z = (int) vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -z;
        }
        clearState();
    }

    public void rotateQuarterZ() {
        for (int i = 0; i < vertexCount; i++) {
            final int z = (int) vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -z;
        }
        clearState();
    }

    /**
     * Variant of drawFaceAt that takes alpha from faceAlphas and the middle colour from
     * faceColorB.
     */
    final void rasterizeFace(int i) {
        if (faceSpecial[i]) {
            drawClippedFace(i);
        } else {
            int va = faceVertexA[i];
            int vb = faceVertexB[i];
            int vc = faceVertexC[i];
            Rasterizer.context.clipEdges = faceClipped[i];
            if (faceAlphas == null) {
                Rasterizer.context.alpha = 0;
            } else {
                Rasterizer.context.alpha = (faceAlphas[i] == -1 ? 253 : (int) faceAlphas[i]) & 0xff;
            }
            int bias = faceBias == null ? 0 : faceBias[i] * 2;
            float z1 = ClientUtils.inverseScale(depthZ[va] - bias);
            float z2 = ClientUtils.inverseScale(depthZ[vb] - bias);
            float z3 = ClientUtils.inverseScale(depthZ[vc] - bias);
            drawFace(i, projectedY[va], projectedY[vb], projectedY[vc], projectedX[va], projectedX[vb], projectedX[vc], z1, z2, z3, faceColorA[i], faceColorB[i], faceColorC[i]);
        }
    }

    /**
     * Adds whole offsets after truncating each position, then clears the caches.
     */
    public void offsetVertices(int offsetX, int offsetY, int offsetZ) {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = (int) vertexX[i] + offsetX;
            vertexY[i] = (int) vertexY[i] + offsetY;
            vertexZ[i] = (int) vertexZ[i] + offsetZ;
        }
        clearState();
    }

    @Override
    public boolean useBoundingBox() {
        return boundingBoxUsed;
    }

    /**
     * Copies sourceInfo into the model's override, creating the override on first use, and stores
     * amount.
     */
    public static void setOverride(ModelData2 model, ByteQuad sourceInfo, short amount) {
        if (model == null) {
            model.setAnimationOverride(sourceInfo, amount);
        }
        if (model.overrideInfo == null) {
            model.overrideInfo = new ByteQuad();
        }
        model.overrideInfo.copyState(sourceInfo);
        model.overrideAmount = amount;
    }

    /**
     * Sphere sizes like computeRadius, but the radius goes into radius, which drawSortedFaces and
     * getRadius use, rather than into boundingSphere.
     */
    public static void calculateBoundingSphere(ModelData2 model) {
        if (model.renderState == 2) {
            return;
        }
        model.renderState = 2;
        model.boundRadius = 0;
        for (int i = 0; i < model.vertexCount; i++) {
            int x = (int) model.vertexX[i];
            int y = (int) model.vertexY[i];
            int z = (int) model.vertexZ[i];
            int distanceSquared = x * x + z * z + y * y;
            if (distanceSquared > model.boundRadius) {
                model.boundRadius = distanceSquared;
            }
        }
        model.boundRadius = (int) (Math.sqrt(model.boundRadius) + 0.99);
        model.radius = model.boundRadius;
        model.diameter = model.boundRadius + model.boundRadius;
    }

    @Override
    public int getRadius() {
        return radius;
    }

    @Override
    public void drawFrustum(int pitch, int yaw, int roll, int look, int offX, int offY, int offZ) {
        transformVertices(pitch, yaw, roll, look, offX, offY, offZ);
    }

    @Override
    public float[] getVerticesY() {
        return vertexY;
    }

    /**
     * Plays frame blended toward frame2 when both share one type table, at progress index plus
     * PrecisionTimer.lastFraction out of scale. A different table or no second set plays frame
     * alone. The float pivot is cleared first.
     */
    public void applyLabelAnimation(CardSet graphics, int frame, CardSet graphics2, int frame2, int index, int scale) {
        if (vertexGroups != null) {
            if (frame != -1) {
                AnimFrameDecoder animSequence = graphics.entries[frame];
                FaceTypes mask = animSequence.typeTable;
                AnimFrameDecoder last = null;
                if (graphics2 != null) {
                    last = graphics2.entries[frame2];
                    if (last.typeTable != mask) {
                        last = null;
                    }
                }
                lightAccumZ = 0.0F;
                globalPitch = 0.0F;
                lightAccumX = 0.0F;
                applyAnimationBlend(mask, animSequence, last, (float) index + (float) PrecisionTimer.lastFraction, scale);
                refreshBounds();
            }
        }
    }

    /**
     * Applies frame from, or, when to is given and progress is not 0, each group moved
     * progress / duration of the way towards its value in to. Rotations (type 2) take the shorter
     * way round and type 5 is not blended.
     */
    void applyAnimationBlend(FaceTypes types, AnimFrameDecoder from, AnimFrameDecoder to, float progress, int duration) {
        // With no target or zero progress, from is applied as it stands.
        if (to == null || progress == 0.0F) {
            for (int j = 0; j < from.count; j++) {
                int group = from.sourceIndices[j];
                applyTransform(types.types[group], types.labels[group], from.valuesA[j], from.valuesB[j], from.valuesC[j]);
            }
            return;
        }
        int fromIndex = 0;
        int toIndex = 0;
        // Both frames list their groups in ascending order, so one walk over all group ids merges
        // them.
        for (int group = 0; group < types.count; group++) {
            boolean inFrom = fromIndex < from.count && from.sourceIndices[fromIndex] == group;
            boolean inTo = toIndex < to.count && to.sourceIndices[toIndex] == group;
            if (!inFrom && !inTo) {
                continue;
            }
            int type = types.types[group];
            // A group missing from one frame counts as 128 for type 3 (scale) and 0 otherwise.
            int base = type == 3 ? 128 : 0;
            int fromA = base, fromB = base, fromC = base;
            if (inFrom) {
                fromA = from.valuesA[fromIndex];
                fromB = from.valuesB[fromIndex];
                fromC = from.valuesC[fromIndex];
                fromIndex++;
            }
            int toA = base, toB = base, toC = base;
            if (inTo) {
                toA = to.valuesA[toIndex];
                toB = to.valuesB[toIndex];
                toC = to.valuesC[toIndex];
                toIndex++;
            }
            int deltaA = toA - fromA;
            int deltaB = toB - fromB;
            int deltaC = toC - fromC;
            if (type == 2) {
                // Rotation deltas are wrapped to -128..127 so they take the shorter way round:
                // from 250 to 5 gives -245, & 0xff gives 11, ^ 0x80 gives 139, and - 0x80 gives
                // 11, so eleven steps forward.
                deltaA = ((deltaA & 0xff) ^ 0x80) - 0x80;
                deltaB = ((deltaB & 0xff) ^ 0x80) - 0x80;
                deltaC = ((deltaC & 0xff) ^ 0x80) - 0x80;
            } else if (type == 5) {
                deltaA = deltaB = deltaC = 0;
            }
            // Linear blend: from 10 to 30 at progress 1.5 of 3 gives 10 + 20 * 1.5 / 3 = 20,
            // truncated to int.
            applyTransform(type, types.labels[group], (int) (fromA + deltaA * progress / duration), (int) (fromB + deltaB * progress / duration), (int) (fromC + deltaC * progress / duration));
        }
    }

    /**
     * Draws every face left unhidden by the face pass, in index order.
     */
    public static void renderVisibleFaces(ModelData2 model) {
        if (model == null) {
            model.getFaceCount();
        }
        for (int i = 0; i < model.faceCount; i++) {
            if (!faceHidden[i]) {
                model.drawFaceAt(i);
            }
        }
    }

    /**
     * (x, z) becomes (-x, -z) without truncation.
     */
    public void mirrorXZ() {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -vertexX[i];
            vertexZ[i] = -vertexZ[i];
        }
        refreshBounds();
    }

    // Buckets the visible faces by average depth and draws them back to front.
    
    void drawSortedFaces() {
        for (char face = '\0'; face < faceCount; face++) {
            if (!faceHidden[face]) {
                // The bucket index uses radius here, set by calculateBoundingSphere, rather than
                // boundingSphere.
                int depth = (vertexDepths[faceVertexA[face]] + vertexDepths[faceVertexB[face]] + vertexDepths[faceVertexC[face]]) / 3 + radius;
                depthFaces[depth][depthFaceCounts[depth]++] = face;
            }
        }
        if (this.facePriorities == null) {
            for (int depth = diameter - 1; depth >= 0; depth--) {
                char count = depthFaceCounts[depth];
                if (count > '\0') {
                    char[] faces = depthFaces[depth];
                    for (int i = 0; i < count; i++) {
                        drawFaceAt(faces[i]);
                    }
                }
            }
        } else {
            drawFacesByPriority(this);
        }
    }

    void setOwner(RenderMode renderMode) {
        this.renderMode = renderMode;
    }

    @Override
    public ModelData2 scale(int scaleX, int scaleY, int scaleZ) {
        scaleVertices(this, scaleX, scaleY, scaleZ);
        return this;
    }

    @Override
    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Refills sharedModel, growing the shared alpha buffer to faceCount plus 100 when alpha is
     * copied.
     */
    public ModelData2 toSharedCopy(boolean shareAlphas) {
        if (!shareAlphas && sharedFaceAlphas.length < faceCount) {
            sharedFaceAlphas = new byte[faceCount + 100];
        }
        return copyInto(shareAlphas, sharedModel, sharedFaceAlphas);
    }

    /**
     * (x, z) becomes (z, -x), with x truncated first: the reverse of rotateQuarterX.
     */
    public void rotateQuarterBack() {
        for (int i = 0; i < vertexCount; i++) {
            final int x = (int) vertexX[i];
            vertexX[i] = vertexZ[i];
            vertexZ[i] = -x;
        }
        clearState();
    }

    @Override
    public byte getOverrideHue() {
        return overrideInfo != null ? overrideInfo.primary : (byte) 0;
    }

    // Bit 8 of the client's render flags selects the float transform path.
    
    void applyTransform(int type, int[] labels, int dx, int dy, int dz) {
        if ((client.renderFlags & 8) != 0) {
            transformGroups(type, labels, dx, dy, dz);
        } else {
            transformVertices(type, labels, dx, dy, dz);
        }
    }

	@Override
	public int[] getFaceIndices1()
	{
		return faceVertexA;
	}

	
	/**
	 * Label transforms on the float arrays with an integer pivot in centerX, centerY and
	 * centerYCounter: type 0 records the pivot, 1 translates, 2 rotates and 3 scales around the
	 * pivot, and 5 changes face alpha.
	 */
	public void transformGroups(int mode, int[] groups, int x, int y, int z)
	{
		if (mode == 0)
		{
			int n = 0;
			centerX = 0;
			centerY = 0;
			centerYCounter = 0;

			for (int group = 0; group < groups.length; ++group)
			{
				int groupId = groups[group];
				if (groupId < vertexGroups.length)
				{
					int[] vertices = vertexGroups[groupId];

					for (int k = 0; k < vertices.length; ++k)
					{
						int j = vertices[k];
						// Each addition is truncated to int, so fractional positions drop out of
						// the average.
						centerX = (int) ((float) centerX + this.vertexX[j]);
						centerY = (int) ((float) centerY + this.vertexY[j]);
						centerYCounter = (int) ((float) centerYCounter + this.vertexZ[j]);
						++n;
					}
				}
			}

			if (n > 0)
			{
				centerX = x + centerX / n;
				centerY = y + centerY / n;
				centerYCounter = z + centerYCounter / n;
			}
			else
			{
				centerX = x;
				centerY = y;
				centerYCounter = z;
			}
		}
		else if (mode == 1)
		{
			for (int group = 0; group < groups.length; ++group)
			{
				int groupId = groups[group];

				if (groupId < vertexGroups.length)
				{
					int[] vertices = vertexGroups[groupId];

					for (int k = 0; k < vertices.length; ++k)
					{
						int v = vertices[k];
						this.vertexX[v] += x;
						this.vertexY[v] += y;
						this.vertexZ[v] += z;
					}
				}
			}
		}
		else if (mode == 2)
		{
			for (int group = 0; group < groups.length; ++group)
			{
				int groupId = groups[group];

				if (groupId < vertexGroups.length)
				{
					int[] vertices = vertexGroups[groupId];

					for (int k = 0; k < vertices.length; ++k)
					{
						int v = vertices[k];
						this.vertexX[v] -= centerX;
						this.vertexY[v] -= centerY;
						this.vertexZ[v] -= centerYCounter;
						// Angles use only the low byte, times 8, giving table indices from 0 to
						// 2040.
						int angleX = (x & 0xFF) * 8;
						int angleY = (y & 0xFF) * 8;
						int angleZ = (z & 0xFF) * 8;
						int sin;
						int cos;
						int rotated;

						if (angleZ != 0)
						{
							sin = Rasterizer.sine[angleZ];
							cos = Rasterizer.cosine[angleZ];
							rotated = sin * (int) this.vertexY[v] + cos * (int) this.vertexX[v] >> 16;
							this.vertexY[v] = cos * (int) this.vertexY[v] - sin * (int) this.vertexX[v] >> 16;
							this.vertexX[v] = rotated;
						}

						if (angleX != 0)
						{
							sin = Rasterizer.sine[angleX];
							cos = Rasterizer.cosine[angleX];
							rotated = cos * (int) this.vertexY[v] - sin * (int) this.vertexZ[v] >> 16;
							this.vertexZ[v] = sin * (int) this.vertexY[v] + cos * (int) this.vertexZ[v] >> 16;
							this.vertexY[v] = rotated;
						}

						if (angleY != 0)
						{
							sin = Rasterizer.sine[angleY];
							cos = Rasterizer.cosine[angleY];
							rotated = sin * (int) this.vertexZ[v] + cos * (int) this.vertexX[v] >> 16;
							this.vertexZ[v] = cos * (int) this.vertexZ[v] - sin * (int) this.vertexX[v] >> 16;
							this.vertexX[v] = rotated;
						}

						this.vertexX[v] += centerX;
						this.vertexY[v] += centerY;
						this.vertexZ[v] += centerYCounter;
					}
				}
			}
		}
		else if (mode == 3)
		{
			for (int group = 0; group < groups.length; ++group)
			{
				int groupId = groups[group];

				if (groupId < vertexGroups.length)
				{
					int[] vertices = vertexGroups[groupId];

					for (int k = 0; k < vertices.length; ++k)
					{
						int v = vertices[k];
						this.vertexX[v] -= centerX;
						this.vertexY[v] -= centerY;
						this.vertexZ[v] -= centerYCounter;
						// 128 is unit scale, and the truncation to int happens before the
						// multiply.
						this.vertexX[v] = x * (int) this.vertexX[v] / 128;
						this.vertexY[v] = y * (int) this.vertexY[v] / 128;
						this.vertexZ[v] = z * (int) this.vertexZ[v] / 128;
						this.vertexX[v] += centerX;
						this.vertexY[v] += centerY;
						this.vertexZ[v] += centerYCounter;
					}
				}
			}
		}
		else if (mode == 5 && alphaGroups != null && faceAlpha != null)
		{
			for (int group = 0; group < groups.length; ++group)
			{
				int groupId = groups[group];

				if (groupId < alphaGroups.length)
				{
					int[] faces = alphaGroups[groupId];

					for (int k = 0; k < faces.length; ++k)
					{
						int j = faces[k];
						int alpha = (faceAlpha[j] & 0xFF) + x * 8;

						if (alpha < 0)
						{
							alpha = 0;
						}
						else if (alpha > 255)
						{
							alpha = 255;
						}

						faceAlpha[j] = (byte) alpha;
					}
				}
			}
		}
	}

	// Projects the model for the given camera offsets and tests it against the mouse for picking
	
	void projectAndDraw(int orientation, int axisX, int axisY, int offX, int offY, int offZ, long objectHash)
	{
		// Same culling and picking as renderProjected, except that tablesReady, not
		// usePreciseHitTest, selects the precise hit test.
		int sinA = Rasterizer.sine[axisX];
		int cosA = Rasterizer.cosine[axisX];
		int sinB = Rasterizer.sine[axisY];
		int cosB = Rasterizer.cosine[axisY];
		float sinAf = Rasterizer.sineTable[axisX];
		float cosAf = Rasterizer.cosineTable[axisX];
		float sinBf = Rasterizer.sineTable[axisY];
		float cosBf = Rasterizer.cosineTable[axisY];

		if (this.renderState != 1)
		{
			computeExtents(this);
		}

		buildBounds(orientation);

		int rotZ = offZ * cosB - offX * sinB >> 16;
		int depth = offY * sinA + rotZ * cosA >> 16;
		int radiusDepth = this.boundRadius * cosA >> 16;
		int cz = depth + radiusDepth;

		if (cz > 50 && depth < Viewport.getDrawDistance())
		{
			int cx = offZ * sinB + offX * cosB >> 16;
			int left = (cx - this.boundRadius) * Rasterizer.getZoom();

			if (left / cz >= Rasterizer.getRightEdge())
			{
				return;
			}

			int right = (cx + this.boundRadius) * Rasterizer.getZoom();

			if (right / cz <= Rasterizer.getClipLeft())
			{
				return;
			}

			int cy = offY * cosA - rotZ * sinA >> 16;
			int radiusHeight = this.boundRadius * sinA >> 16;
			int bottom = (cy + (radiusHeight + (this.maxY * cosA >> 16))) * Rasterizer.getZoom();

			if (bottom / cz <= Rasterizer.getCenterX())
			{
				return;
			}

			int top = (cy - (radiusHeight + (this.modelHeight * 1899900991 * cosA >> 16))) * Rasterizer.getZoom();

			if (top / cz >= Rasterizer.getBottomEdge())
			{
				return;
			}

			int nearOffset = radiusDepth + (this.modelHeight * 1899900991 * sinA >> 16);

			boolean anyBehind = false;
			boolean nearClip = false;
			if (depth - nearOffset <= 50)
			{
				nearClip = true;
			}

			// Camera-space coordinates are kept when the model may cross the near plane or has
			// textures.
			boolean isMorphing = nearClip || this.faceTextures != null;

			int mouseX = ViewportMouse.getMouseX(1432940801);
			int mouseY = 334517251 * GeometryUtil.cameraY;
			boolean mousePressed = GeometryUtil.enabled;
			boolean pickable = false;
			if (objectHash != 0L && !VarClientStore.testBit19(objectHash))
			{
				pickable = true;
			}

			boolean picked = false;
			if (pickable && mousePressed)
			{
				boolean hit = false;
				if (tablesReady)
				{
					hit = GeometryUtil.drawLit(this, orientation, offX, offY, offZ, sinAf, cosAf, sinBf, cosBf,
							Rasterizer.getCenterX(), Rasterizer.getCenterY(), Rasterizer.getZoom());
				}
				else
				{
					int nearDepth = depth - radiusDepth;
					if (nearDepth <= 50)
					{
						nearDepth = 50;
					}

					int screenLeft;
					int screenRight;
					if (cx > 0)
					{
						screenLeft = left / cz;
						screenRight = right / nearDepth;
					}
					else
					{
						screenRight = right / cz;
						screenLeft = left / nearDepth;
					}

					int screenTop;
					int screenBottom;
					if (cy > 0)
					{
						screenTop = top / cz;
						screenBottom = bottom / nearDepth;
					}
					else
					{
						screenBottom = bottom / cz;
						screenTop = top / nearDepth;
					}

					int relX = mouseX - Rasterizer.getCenterX();
					int relY = mouseY - Rasterizer.getCenterY();

					if (relX > screenLeft && relX < screenRight && relY > screenTop && relY < screenBottom)
					{
						hit = true;
					}
				}

				if (hit)
				{
					if (boundingBoxUsed)
					{
						ModeType.pushLong(objectHash);
					}
					else
					{
						picked = true;
					}
				}
			}

			int screenCenterX = Rasterizer.getCenterX();
			int screenCenterY = Rasterizer.getCenterY();
			float sinO = 0.0F;
			float cosO = 0.0F;
			if (orientation != 0)
			{
				sinO = Rasterizer.sineTable[orientation];
				cosO = Rasterizer.cosineTable[orientation];
			}

			for (int v = 0; v < vertexCount; ++v)
			{
				float x = (int) vertexX[v];
				float y = (int) vertexY[v];
				float z = (int) vertexZ[v];

				if (orientation != 0)
				{
					float rotated = z * sinO + x * cosO;
					z = z * cosO - x * sinO;
					x = rotated;
				}

				float worldX = x + offX;
				float worldY = y + offY;
				float worldZ = z + offZ;
				float camX = worldZ * sinBf + worldX * cosBf;
				float camZ = worldZ * cosBf - worldX * sinBf;
				anyBehind |= projectVertex(v, camX, worldY * cosAf - camZ * sinAf, worldY * sinAf + camZ * cosAf,
						depth, screenCenterX, screenCenterY, isMorphing);
			}

			try
			{
				drawFaces(anyBehind, picked, boundingBoxUsed, objectHash);
			}
			catch (Exception e)
			{
			}
			return;
		}
	}

	/**
	 * Face pass used by projectVertices2. It stores the winding result in faceClipped and the
	 * off-screen result in faceHidden, tests picking with margin 20 when peel is set, and draws
	 * through sortAndEmit or drawDepthSorted by render mode.
	 */
	final void computeFaceVisibility(boolean clipTest, boolean lightTest, boolean peel, long obj)
	{
		if (this.diameter >= 6000)
			return;
		for (int bin = 0; bin < this.diameter; bin++)
			slotCounts[bin] = '\000';
		final int clipBound = (peel ? 20 : 5);
		final int widthLimit = Rasterizer.getClipWidth();
		for (int i = 0; i < this.faceCount; i++)
		{
			// A faceColorC of -2 marks the face as culled.
			if (faceColorC[i] == -2)
			{
				faceClipped[i] = true;
				continue;
			}
			int vA = faceVertexA[i];
			int vB = faceVertexB[i];
			int vC = faceVertexC[i];
			float x1 = projectedX[vA];
			float x2 = projectedX[vB];
			float x3 = projectedX[vC];
			faceSpecial[i] = (clipTest && (x1 == -5000.0F || x2 == -5000.0F || x3 == -5000.0F));
			if (faceSpecial[i])
			{
				// a vertex lies behind the near plane, so cull with the camera-space coordinates
				int vax = vertexScreenX[vA];
				int vay = vertexScreenY[vA];
				int vaz = vertexScreenZ[vA];
				int vbx = vertexScreenX[vB];
				int vby = vertexScreenY[vB];
				int vbz = vertexScreenZ[vB];
				int vcx = vertexScreenX[vC];
				int vcy = vertexScreenY[vC];
				int vcz = vertexScreenZ[vC];
				final int p1 = vax - vbx;
				final int p2 = vcx - vbx;
				final int p3 = vay - vby;
				final int p4 = vcy - vby;
				final int p5 = vaz - vbz;
				final int p6 = vcz - vbz;
				final int cull = vbx * (p3 * p6 - p5 * p4) + vby * (p5 * p2 - p1 * p6) + vbz * (p1 * p4 - p3 * p2);
				faceClipped[i] = (cull <= 0.0F);
			}
			else
			{
				faceClipped[i] = ((x1 - x2) * (projectedY[vC] - projectedY[vB])
						- (projectedY[vA] - projectedY[vB]) * (x3 - x2) <= 0.0F);
				faceHidden[i] = (x1 < 0.0F || x2 < 0.0F || x3 < 0.0F || x1 > widthLimit || x2 > widthLimit || x3 > widthLimit);
				if (lightTest)
				{
					int minX = (int) projectedY[vA];
					int minY = (int) projectedY[vB];
					int minZ = (int) projectedY[vC];
					int maxX = (int) x1;
					int maxY = (int) x2;
					int maxZ = (int) x3;

					// Check whether the mouse lies within the face's screen bounds
					boolean light0Intersects = !(334517251 * GeometryUtil.cameraY + clipBound < minX
							&& 334517251 * GeometryUtil.cameraY + clipBound < minY
							&& 334517251 * GeometryUtil.cameraY + clipBound < minZ
							|| GeometryUtil.cameraY * 334517251 - clipBound > minX && GeometryUtil.cameraY * 334517251 - clipBound > minY
									&& GeometryUtil.cameraY * 334517251 - clipBound > minZ
							|| GeometryUtil.cameraX * -884646507 + clipBound < maxX && GeometryUtil.cameraX * -884646507 + clipBound < maxY
									&& GeometryUtil.cameraX * -884646507 + clipBound < maxZ
							|| GeometryUtil.cameraX * -884646507 - clipBound > maxX && GeometryUtil.cameraX * -884646507 - clipBound > maxY
									&& GeometryUtil.cameraX * -884646507 - clipBound > maxZ);

					if (light0Intersects)
					{
						ModeType.pushLong(obj);
						lightTest = false;
					}
				}
			}
		}
		// Override handling as in drawFaces: the context's own state wins; otherwise the model's
		// override is installed and cleared afterwards.
		short cachedFaceCount = this.cachedFaceCount;
		boolean addedOverride = false;
		if (Rasterizer.context.state.isEnabled())
		{
			this.cachedFaceCount = (short) faceCount;
		}
		else if (this.overrideInfo != null && this.overrideInfo.isEnabled())
		{
			Rasterizer.context.state.copyFrom(this.overrideInfo);
			addedOverride = true;
		}
		if (!Rasterizer.isRendererReady())
		{
			sortAndEmit(this);
		}
		else
		{
			RenderMode dynamicRenderMode = this.renderMode;
			if (dynamicRenderMode == RenderMode.AUTO)
			{
				dynamicRenderMode = faceAlphas == null ? RenderMode.OPAQUE : RenderMode.TRANSLUCENT;
			}
			switch (dynamicRenderMode.id)
			{
			case 1:
				Rasterizer.context.alphaMask = -1;
				Rasterizer.context.opaqueMask = -1;
				sortAndEmit(this);
				break;
			case 2:
				Rasterizer.context.alphaMask = -1;
				Rasterizer.context.opaqueMask = 0;
				sortAndEmit(this);
				Rasterizer.context.alphaMask = 0;
				Rasterizer.context.opaqueMask = -1;
				sortAndEmit(this);
				Rasterizer.context.alphaMask = -1;
				Rasterizer.context.opaqueMask = -1;
				break;
			case 3:
				Rasterizer.context.alphaMask = -1;
				Rasterizer.context.opaqueMask = -1;
				drawDepthSorted();
				break;
			default:
				break;
			}
		}
		this.cachedFaceCount = cachedFaceCount;
		if (addedOverride)
		{
			ByteQuad.resetState(Rasterizer.context.state);
		}
	}

	/**
	 * Computes vertex normals for the mesh.
	 */
	public void prepareRender(ModelData2[] models, int flag)
	{
		computeVertexNormals();
	}

	
	/**
	 * Stores one camera-space vertex: its depth relative to modelEye for sorting, the raw
	 * coordinates when asked for, and, for z of 50 or more, its perspective screen position.
	 * Closer vertices get projectedX = -5000 and a true result, telling the caller the model needs
	 * near clipping.
	 */
	boolean projectVertex(int projectedVerticeIdx, float x, float y, float z, int modelEye, int modelCenter,
			int eyeDist, boolean computeCameraXY)
	{
		vertexDepth[projectedVerticeIdx] = (int) z - modelEye;
		if (computeCameraXY)
		{
			vertexScreenX[projectedVerticeIdx] = (int) x;
			vertexScreenY[projectedVerticeIdx] = (int) y;
			vertexScreenZ[projectedVerticeIdx] = (int) z;
		}
		if (z >= 50.0F)
		{
			// Example: x = 100 at z = 200 with zoom 512 and centre 256 lands at 256 + 100 * 512 /
			// 200 = 512.
			projectedX[projectedVerticeIdx] = modelCenter + x * Rasterizer.getZoom() / z;
			projectedY[projectedVerticeIdx] = eyeDist + y * Rasterizer.getZoom() / z;
			depthZ[projectedVerticeIdx] = z;
			return false;
		}
		// projectedY and depthZ are left as they were for such a vertex; drawClippedFace rebuilds
		// its corners from the camera-space values.
		projectedX[projectedVerticeIdx] = -5000.0F;
		return true;
	}

	/**
	 * Priority sort over the filled depth buckets, like drawFacesByPriority, but reading
	 * priorities from facePriorities; its thresholds and its interleaving of bins 10 and 11 are
	 * the same.
	 */
	public static void sortAndEmit(ModelData2 model)
	{
		if (model == null) {
			model.drawDepthSorted();
			return;
		}

		for (int i = 0; i < 12; ++i)
		{
			binFaceCounts[i] = 0;
			binDepthSums[i] = 0;
		}

		for (int i = model.diameter - 1; i >= 0; --i)
		{
			if (slotCounts[i] > 0)
			{
				char count = slotCounts[i];
				char[] slot = binSlots[i];

				for (int j = 0; j < count; ++j)
				{
					int face = slot[j];
					byte order = model.facePriorities[face];
					int index = binFaceCounts[order]++;
					binFaces[order][index] = face;

					if (order < 10)
					{
						binDepthSums[order] += i;
					}
					else if (order == 10)
					{
						binBufferA[index] = i;
					}
					else
					{
						binBufferB[index] = i;
					}
				}
			}
		}

		int sdepth = 0;
		if (binFaceCounts[1] > 0 || binFaceCounts[2] > 0)
		{
			sdepth = (binDepthSums[1] + binDepthSums[2]) / (binFaceCounts[1] + binFaceCounts[2]);
		}

		int odepth = 0;
		if (binFaceCounts[3] > 0 || binFaceCounts[4] > 0)
		{
			odepth = (binDepthSums[3] + binDepthSums[4]) / (binFaceCounts[3] + binFaceCounts[4]);
		}

		int wdepth = 0;
		if (binFaceCounts[6] > 0 || binFaceCounts[8] > 0)
		{
			wdepth = (binDepthSums[6] + binDepthSums[8]) / (binFaceCounts[6] + binFaceCounts[8]);
		}

		int index = 0;
		int length = binFaceCounts[10];
		int[] faces = binFaces[10];
		int[] depths = binBufferA;

		if (index == length)
		{
			index = 0;
			length = binFaceCounts[11];
			faces = binFaces[11];
			depths = binBufferB;
		}

		int depth;
		if (index < length)
		{
			depth = depths[index];
		}
		else
		{
			depth = -1000;
		}

		for (int i2 = 0; i2 < 10; ++i2)
		{
			while (i2 == 0 && depth > sdepth)
			{
				model.drawFaceAt(faces[index++]);

				if (index == length && faces != binFaces[11])
				{
					index = 0;
					length = binFaceCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}

				if (index < length)
				{
					depth = depths[index];
				}
				else
				{
					depth = -1000;
				}
			}

			while (i2 == 3 && depth > odepth)
			{
				model.drawFaceAt(faces[index++]);

				if (index == length && faces != binFaces[11])
				{
					index = 0;
					length = binFaceCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}

				if (index < length)
				{
					depth = depths[index];
				}
				else
				{
					depth = -1000;
				}
			}

			while (i2 == 5 && depth > wdepth)
			{
				model.drawFaceAt(faces[index++]);

				if (index == length && faces != binFaces[11])
				{
					index = 0;
					length = binFaceCounts[11];
					faces = binFaces[11];
					depths = binBufferB;
				}

				if (index < length)
				{
					depth = depths[index];
				}
				else
				{
					depth = -1000;
				}
			}

			int count = binFaceCounts[i2];
			int[] slot = binFaces[i2];

			for (int j = 0; j < count; ++j)
			{
				model.drawFaceAt(slot[j]);
			}
		}

		while (depth != -1000)
		{
			model.drawFaceAt(faces[index++]);

			if (index == length && faces != binFaces[11])
			{
				index = 0;
				faces = binFaces[11];
				length = binFaceCounts[11];
				depths = binBufferB;
			}

			if (index < length)
			{
				depth = depths[index];
			}
			else
			{
				depth = -1000;
			}
		}
	}

	/**
	 * Same face pass as computeFaceVisibility, with margin 20 when computeReflection is set and
	 * the depth limit taken from MAX_FACES.
	 */
	final void computeFaceVisibilityAlt(boolean computeLowDetail, boolean computeClipXY, boolean computeReflection,
			long objectHash)
	{
		if (diameter >= MAX_FACES)
		{
			return;
		}
		for (int k = 0; k < diameter; ++k)
		{
			slotCounts[k] = '\0';
		}
		int n = computeReflection ? 20 : 5;
		final int widthLimit = Rasterizer.getClipWidth();
		for (int i = 0; i < faceCount; ++i)
		{
			if (faceColorC[i] == -2)
			{
				faceClipped[i] = true;
			}
			else
			{
				int a = faceVertexA[i];
				int b = faceVertexB[i];
				int c = faceVertexC[i];
				float x1 = projectedX[a];
				float x2 = projectedX[b];
				float x3 = projectedX[c];
				faceSpecial[i] = (computeLowDetail && (x1 == -5000.0F || x2 == -5000.0F || x3 == -5000.0F));
				if (faceSpecial[i])
				{
					// a vertex lies behind the near plane, so cull with the camera-space coordinates
					int vax = vertexScreenX[a];
					int vay = vertexScreenY[a];
					int vaz = vertexScreenZ[a];
					int vbx = vertexScreenX[b];
					int vby = vertexScreenY[b];
					int vbz = vertexScreenZ[b];
					int vcx = vertexScreenX[c];
					int vcy = vertexScreenY[c];
					int vcz = vertexScreenZ[c];
					final int p1 = vax - vbx;
					final int p2 = vcx - vbx;
					final int p3 = vay - vby;
					final int p4 = vcy - vby;
					final int p5 = vaz - vbz;
					final int p6 = vcz - vbz;
					final int cull = vbx * (p3 * p6 - p5 * p4) + vby * (p5 * p2 - p1 * p6) + vbz * (p1 * p4 - p3 * p2);
					faceClipped[i] = (cull <= 0.0F);
				}
				else
				{
					faceClipped[i] = ((x1 - x2) * (projectedY[c] - projectedY[b])
							- (projectedY[a] - projectedY[b]) * (x3 - x2) <= 0.0F);
					faceHidden[i] = (x1 < 0.0F || x2 < 0.0F || x3 < 0.0F || x1 > widthLimit || x2 > widthLimit
							|| x3 > widthLimit);
					if (computeClipXY)
					{
						int minX = (int) projectedY[a];
						int minY = (int) projectedY[b];
						int minZ = (int) projectedY[c];
						int maxX = (int) x1;
						int maxY = (int) x2;
						int maxZ = (int) x3;

						// Check whether the mouse lies within the face's screen bounds
						boolean light0Intersects = !(334517251 * GeometryUtil.cameraY + n < minX && 334517251 * GeometryUtil.cameraY + n < minY && 334517251 * GeometryUtil.cameraY + n < minZ
								|| 334517251 * GeometryUtil.cameraY - n > minX && 334517251 * GeometryUtil.cameraY - n > minY && 334517251 * GeometryUtil.cameraY - n > minZ
								|| -884646507 * GeometryUtil.cameraX + n < maxX && -884646507 * GeometryUtil.cameraX + n < maxY && -884646507 * GeometryUtil.cameraX + n < maxZ
								|| -884646507 * GeometryUtil.cameraX - n > maxX && -884646507 * GeometryUtil.cameraX - n > maxY && -884646507 * GeometryUtil.cameraX - n > maxZ);

						if (light0Intersects)
						{
							ModeType.pushLong(objectHash);
							computeClipXY = false;
						}
					}
				}
			}
		}
		short cachedFaceCountCopy = cachedFaceCount;
		boolean alphaWasOverriden = false;
		if (Rasterizer.context.state.isEnabled())
		{
			cachedFaceCount = (short) faceCount;
		}
		else if (overrideInfo != null && overrideInfo.isEnabled())
		{
			Rasterizer.context.state.copyFrom(overrideInfo);
			alphaWasOverriden = true;
		}
		if (!Rasterizer.isRendererReady())
		{
			sortAndEmit(this);
		}
		else
		{
			RenderMode renderModeCopy = renderMode;

			if (renderMode == RenderMode.AUTO)
			{
				renderModeCopy = (faceAlphas == null) ? RenderMode.OPAQUE : RenderMode.TRANSLUCENT;
			}

			switch (renderModeCopy.id)
			{
			case 1:
				Rasterizer.context.alphaMask = -1;
				Rasterizer.context.opaqueMask = -1;
				sortAndEmit(this);
				break;
			case 2:
				Rasterizer.context.alphaMask = -1;
				Rasterizer.context.opaqueMask = 0;
				sortAndEmit(this);
				Rasterizer.context.alphaMask = 0;
				Rasterizer.context.opaqueMask = -1;
				sortAndEmit(this);
				Rasterizer.context.alphaMask = -1;
				Rasterizer.context.opaqueMask = -1;
				break;
			case 3:
				Rasterizer.context.alphaMask = -1;
				Rasterizer.context.opaqueMask = -1;
				drawDepthSorted();
				break;
			default:
				break;
			}
		}
		cachedFaceCount = cachedFaceCountCopy;
		if (alphaWasOverriden)
		{
			ByteQuad.resetState(Rasterizer.context.state);
		}
	}

	/**
	 * Variant of drawFaceAt that takes its clipEdges flag from faceHidden.
	 */
	final void drawFace2(int faceIndex) {
		if (faceSpecial[faceIndex]) {
			drawClippedFace(faceIndex);
		} else {
			int vertexA = this.faceVertexA[faceIndex];
			int vertexB = this.faceVertexB[faceIndex];
			int vertexC = this.faceVertexC[faceIndex];
			Rasterizer.context.clipEdges = faceHidden[faceIndex];
			if (this.faceAlpha == null) {
				Rasterizer.context.alpha = 0;
			} else {
				Rasterizer.context.alpha = (this.faceAlpha[faceIndex] == -1 ? 253 : this.faceAlpha[faceIndex]) & 255;
			}

			int vertexAlpha = this.faceBias == null ? 0 : this.faceBias[faceIndex] * 2;
			float depth0 = ClientUtils.inverseScale(depthZ[vertexA] - (float)vertexAlpha);
			float depth1 = ClientUtils.inverseScale(depthZ[vertexB] - (float)vertexAlpha);
			float depth2 = ClientUtils.inverseScale(depthZ[vertexC] - (float)vertexAlpha);
			this.drawFace(faceIndex, projectedY[vertexA], projectedY[vertexB], projectedY[vertexC], projectedX[vertexA], projectedX[vertexB], projectedX[vertexC], depth0, depth1, depth2, this.faceColorA[faceIndex], this.faceColorB2[faceIndex], this.faceColorC[faceIndex]);
		}

	}

	/**
	 * Allocates vertex arrays for vertexCount and face arrays for faceCount; the triple arrays are
	 * made only when labelCount is positive, so a model without triples keeps null ones.
	 */
	public static void allocateArrays(ModelData2 model, int vertexCount, int faceCount, int labelCount) {
		if (model == null) {
			model.reset();
		}

		model.vertexX = new float[vertexCount];
		model.vertexY = new float[vertexCount];
		model.vertexZ = new float[vertexCount];
		model.faceVertexA = new int[faceCount];
		model.faceVertexB = new int[faceCount];
		model.faceVertexC = new int[faceCount];
		model.faceColorA = new int[faceCount];
		model.faceColorB2 = new int[faceCount];
		model.faceColorC = new int[faceCount];
		if (labelCount > 0) {
			model.auxFaceA = new int[labelCount];
			model.vertexLabelA = new int[labelCount];
			model.vertexLabelB = new int[labelCount];
		}
	}

	/**
	 * Same rasterizer choice as drawFace; its last three arguments are the corner colours, and
	 * flat faces use the palette entry for faceColorA.
	 */
	final void drawFaceStatic(int faceIndex, float depth, float depth0, float depth1, float depth2, float depth3, float depth4, float depth5, float depth6, float depth7, int faceVertexA, int faceVertexC, int faceVertexB) {
		int k;
		int l;
		int m;
		if (this.faceTextures != null && this.faceTextures[faceIndex] != -1) {
			if (this.faceAlpha2 != null && this.faceAlpha2[faceIndex] != -1) {
				int index = this.faceAlpha2[faceIndex] & 255;
				k = this.auxFaceA[index];
				m = this.vertexLabelA[index];
				l = this.vertexLabelB[index];
			} else {
				k = this.faceVertexA[faceIndex];
				m = this.faceVertexB[faceIndex];
				l = this.faceVertexC[faceIndex];
			}

			if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexA, faceVertexA, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			} else {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			}
		} else {
			boolean isVertexColor = this.isFaceInRange(faceIndex);
			if (this.faceColorC[faceIndex] == -1 && isVertexColor) {
				Rasterizer.drawTriangleFlatB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTriangleShadedC(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (isVertexColor) {
				Rasterizer.drawTriangleLit(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			} else {
				Rasterizer.drawTexturedTriangleB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			}
		}

	}

	/**
	 * Same steps as drawFaceStatic.
	 */
	final void drawFaceCyclic(int faceIndex, float depth, float depth0, float depth1, float depth2, float depth3, float depth4, float depth5, float depth6, float depth7, int faceVertexA, int faceVertexC, int faceVertexB) {
		int k;
		int l;
		int m;
		if (this.faceTextures != null && this.faceTextures[faceIndex] != -1) {
			if (this.faceAlpha2 != null && this.faceAlpha2[faceIndex] != -1) {
				int index = this.faceAlpha2[faceIndex] & 255;
				k = this.auxFaceA[index];
				m = this.vertexLabelA[index];
				l = this.vertexLabelB[index];
			} else {
				k = this.faceVertexA[faceIndex];
				m = this.faceVertexB[faceIndex];
				l = this.faceVertexC[faceIndex];
			}

			if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexA, faceVertexA, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			} else {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			}
		} else {
			boolean isVertexColor = this.isFaceInRange(faceIndex);
			if (this.faceColorC[faceIndex] == -1 && isVertexColor) {
				Rasterizer.drawTriangleFlatB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTriangleShadedC(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (isVertexColor) {
				Rasterizer.drawTriangleLit(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			} else {
				Rasterizer.drawTexturedTriangleB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			}
		}

	}

	/**
	 * Same steps as drawFaceStatic.
	 */
	final void drawFaceDynamic(int faceIndex, float depth, float depth0, float depth1, float depth2, float depth3, float depth4, float depth5, float depth6, float depth7, int faceVertexA, int faceVertexC, int faceVertexB) {
		int k;
		int l;
		int m;
		if (this.faceTextures != null && this.faceTextures[faceIndex] != -1) {
			if (this.faceAlpha2 != null && this.faceAlpha2[faceIndex] != -1) {
				int index = this.faceAlpha2[faceIndex] & 255;
				k = this.auxFaceA[index];
				m = this.vertexLabelA[index];
				l = this.vertexLabelB[index];
			} else {
				k = this.faceVertexA[faceIndex];
				m = this.faceVertexB[faceIndex];
				l = this.faceVertexC[faceIndex];
			}

			if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexA, faceVertexA, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			} else {
				Rasterizer.drawTexturedPolygon(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB, vertexScreenX[k], vertexScreenX[m], vertexScreenX[l], vertexScreenY[k], vertexScreenY[m], vertexScreenY[l], vertexScreenZ[k], vertexScreenZ[m], vertexScreenZ[l], this.faceTextures[faceIndex]);
			}
		} else {
			boolean isVertexColor = this.isFaceInRange(faceIndex);
			if (this.faceColorC[faceIndex] == -1 && isVertexColor) {
				Rasterizer.drawTriangleFlatB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (this.faceColorC[faceIndex] == -1) {
				Rasterizer.drawTriangleShadedC(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, binStart[this.faceColorA[faceIndex]]);
			} else if (isVertexColor) {
				Rasterizer.drawTriangleLit(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			} else {
				Rasterizer.drawTexturedTriangleB(depth, depth0, depth1, depth2, depth3, depth4, depth5, depth6, depth7, faceVertexA, faceVertexC, faceVertexB);
			}
		}

	}

	@Override
	public void setBufferOffset(int offset) {
		this.bufferOffset = offset;
	}

	// Clips the face against the near plane (z = 50) and draws the resulting triangle or quad.
	
	final void drawClippedFace(int faceIndex) {
		int clipLeft = Rasterizer.getCenterX();
		int clipTop = Rasterizer.getCenterYD();
		int pointCount = 0;
		int vertexA = this.faceVertexA[faceIndex];
		int vertexB = this.faceVertexB[faceIndex];
		int vertexC = this.faceVertexC[faceIndex];
		int depthA = vertexScreenZ[vertexA];
		int depthB = vertexScreenZ[vertexB];
		int depthC = vertexScreenZ[vertexC];
		if (this.faceAlpha == null) {
			Rasterizer.context.alpha = 0;
		} else {
			Rasterizer.context.alpha = this.faceAlpha[faceIndex] & 255;
		}

		int startX;
		int startY;
		int startColor;
		int lerp;
		// Each corner at depth 50 or more is kept as projected; a nearer corner is replaced by the
		// points where its edges to the other corners cross z = 50, for each of those corners that
		// is in front.
		if (depthA >= 50) {
			clipX[pointCount] = (int)projectedX[vertexA];
			clipY[pointCount] = (int)projectedY[vertexA];
			clipZ[pointCount] = depthZ[vertexA];
			clipColor[pointCount++] = this.faceColorA[faceIndex];
		} else {
			startX = vertexScreenX[vertexA];
			startY = vertexScreenY[vertexA];
			startColor = this.faceColorA[faceIndex];
			if (depthC >= 50) {
				// lerp serves as a 16.16 fraction along the edge; the crossing point is projected
				// with divisor 50, and its colour is interpolated the same way.
				lerp = (50 - depthA) * binEnd[depthC - depthA];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexC] - startX) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexC] - startY) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorC[faceIndex] - startColor) * lerp >> 16);
			}

			if (depthB >= 50) {
				lerp = (50 - depthA) * binEnd[depthB - depthA];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexB] - startX) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexB] - startY) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorB2[faceIndex] - startColor) * lerp >> 16);
			}
		}

		if (depthB >= 50) {
			clipX[pointCount] = (int)projectedX[vertexB];
			clipY[pointCount] = (int)projectedY[vertexB];
			clipZ[pointCount] = depthZ[vertexB];
			clipColor[pointCount++] = this.faceColorB2[faceIndex];
		} else {
			startX = vertexScreenX[vertexB];
			startY = vertexScreenY[vertexB];
			startColor = this.faceColorB2[faceIndex];
			if (depthA >= 50) {
				lerp = (50 - depthB) * binEnd[depthA - depthB];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexA] - startX) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexA] - startY) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorA[faceIndex] - startColor) * lerp >> 16);
			}

			if (depthC >= 50) {
				lerp = (50 - depthB) * binEnd[depthC - depthB];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexC] - startX) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexC] - startY) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorC[faceIndex] - startColor) * lerp >> 16);
			}
		}

		if (depthC >= 50) {
			clipX[pointCount] = (int)projectedX[vertexC];
			clipY[pointCount] = (int)projectedY[vertexC];
			clipZ[pointCount] = depthZ[vertexC];
			clipColor[pointCount++] = this.faceColorC[faceIndex];
		} else {
			startX = vertexScreenX[vertexC];
			startY = vertexScreenY[vertexC];
			startColor = this.faceColorC[faceIndex];
			if (depthB >= 50) {
				lerp = (50 - depthC) * binEnd[depthB - depthC];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexB] - startX) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexB] - startY) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorB2[faceIndex] - startColor) * lerp >> 16);
			}

			if (depthA >= 50) {
				lerp = (50 - depthC) * binEnd[depthA - depthC];
				clipX[pointCount] = clipLeft + (startX + ((vertexScreenX[vertexA] - startX) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipY[pointCount] = clipTop + (startY + ((vertexScreenY[vertexA] - startY) * lerp >> 16)) * Rasterizer.getZoom() / 50;
				clipZ[pointCount] = 50.0F;
				clipColor[pointCount++] = startColor + ((this.faceColorA[faceIndex] - startColor) * lerp >> 16);
			}
		}

		int screenX0 = clipX[0];
		int screenX1 = clipX[1];
		int screenX2 = clipX[2];
		int screenY0 = clipY[0];
		int screenY1 = clipY[1];
		int screenY2 = clipY[2];
		int bias = this.faceBias == null ? 0 : this.faceBias[faceIndex] * 2;
		float depth0 = ClientUtils.inverseScale(clipZ[0] - (float)bias);
		float depth1 = ClientUtils.inverseScale(clipZ[1] - (float)bias);
		float depth2 = ClientUtils.inverseScale(clipZ[2] - (float)bias);
		Rasterizer.context.clipEdges = false;
		int clipWidth = Rasterizer.getClipWidthD();
		// One corner in front yields three points and two yield four; with none in front nothing
		// is drawn.
		if (pointCount == 3) {
			if (screenX0 < 0 || screenX1 < 0 || screenX2 < 0 || screenX0 > clipWidth || screenX1 > clipWidth || screenX2 > clipWidth) {
				Rasterizer.context.clipEdges = true;
			}

			this.drawFace(faceIndex, screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, clipColor[0], clipColor[1], clipColor[2]);
		}

		// A quad is drawn as the triangles (0, 1, 2) and (0, 2, 3); textured ones keep the
		// unclipped anchor vertices.
		if (pointCount == 4) {
			if (screenX0 < 0 || screenX1 < 0 || screenX2 < 0 || screenX0 > clipWidth || screenX1 > clipWidth || screenX2 > clipWidth || clipX[3] < 0 || clipX[3] > clipWidth) {
				Rasterizer.context.clipEdges = true;
			}

			if (this.faceTextures != null && this.faceTextures[faceIndex] != -1) {
				int texVertexA;
				int texVertexB;
				int texVertexC;
				if (this.faceAlpha2 != null && this.faceAlpha2[faceIndex] != -1) {
					int index = this.faceAlpha2[faceIndex] & 255;
					texVertexA = this.auxFaceA[index];
					texVertexB = this.vertexLabelA[index];
					texVertexC = this.vertexLabelB[index];
				} else {
					texVertexA = vertexA;
					texVertexB = vertexB;
					texVertexC = vertexC;
				}

				if (this.faceColorC[faceIndex] == -1) {
					Rasterizer.drawTexturedPolygon(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, this.faceColorA[faceIndex], this.faceColorA[faceIndex], this.faceColorA[faceIndex], vertexScreenX[texVertexA], vertexScreenX[texVertexB], vertexScreenX[texVertexC], vertexScreenY[texVertexA], vertexScreenY[texVertexB], vertexScreenY[texVertexC], vertexScreenZ[texVertexA], vertexScreenZ[texVertexB], vertexScreenZ[texVertexC], this.faceTextures[faceIndex]);
					Rasterizer.drawTexturedPolygon(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], this.faceColorA[faceIndex], this.faceColorA[faceIndex], this.faceColorA[faceIndex], vertexScreenX[texVertexA], vertexScreenX[texVertexB], vertexScreenX[texVertexC], vertexScreenY[texVertexA], vertexScreenY[texVertexB], vertexScreenY[texVertexC], vertexScreenZ[texVertexA], vertexScreenZ[texVertexB], vertexScreenZ[texVertexC], this.faceTextures[faceIndex]);
				} else {
					Rasterizer.drawTexturedPolygon(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, clipColor[0], clipColor[1], clipColor[2], vertexScreenX[texVertexA], vertexScreenX[texVertexB], vertexScreenX[texVertexC], vertexScreenY[texVertexA], vertexScreenY[texVertexB], vertexScreenY[texVertexC], vertexScreenZ[texVertexA], vertexScreenZ[texVertexB], vertexScreenZ[texVertexC], this.faceTextures[faceIndex]);
					Rasterizer.drawTexturedPolygon(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], clipColor[0], clipColor[2], clipColor[3], vertexScreenX[texVertexA], vertexScreenX[texVertexB], vertexScreenX[texVertexC], vertexScreenY[texVertexA], vertexScreenY[texVertexB], vertexScreenY[texVertexC], vertexScreenZ[texVertexA], vertexScreenZ[texVertexB], vertexScreenZ[texVertexC], this.faceTextures[faceIndex]);
				}
			} else {
				boolean translucent = this.isFaceInRange(faceIndex);
				int color;
				if (this.faceColorC[faceIndex] == -1 && translucent) {
					color = binStart[this.faceColorA[faceIndex]];
					Rasterizer.drawTriangleFlatB(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, color);
					Rasterizer.drawTriangleFlatB(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], color);
				} else if (this.faceColorC[faceIndex] == -1) {
					color = binStart[this.faceColorA[faceIndex]];
					Rasterizer.drawTriangleShadedC(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, color);
					Rasterizer.drawTriangleShadedC(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], color);
				} else if (translucent) {
					Rasterizer.drawTriangleLit(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, clipColor[0], clipColor[1], clipColor[2]);
					Rasterizer.drawTriangleLit(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], clipColor[0], clipColor[2], clipColor[3]);
				} else {
					Rasterizer.drawTexturedTriangleB(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2, clipColor[0], clipColor[1], clipColor[2]);
					Rasterizer.drawTexturedTriangleB(screenY0, screenY2, clipY[3], screenX0, screenX2, clipX[3], depth0, depth2, clipZ[3], clipColor[0], clipColor[2], clipColor[3]);
				}
			}
		}

	}

	/**
	 * Same alpha track step as applyAnimationAlpha, with extra null checks on the track arrays:
	 * samples at brightness, scales by 255, adds and clamps to 0..255.
	 */
	public static void applyBrightness(ModelData2 model, Frame2 animation, int brightness) {
		if (model == null) {
			model.reset2();
		}

		FaceTypes transforms = animation.faceTypes;
		for (int faceType = 0; faceType < transforms.count; ++faceType) {
			if (transforms.types[faceType] == 5 && animation.secondaryTracks != null && animation.secondaryTracks[faceType] != null && animation.secondaryTracks[faceType][0] != null && model.alphaGroups != null && model.faceAlpha != null) {
				Track trackData = animation.secondaryTracks[faceType][0];
				int[] groupIndices = transforms.labels[faceType];

				for (int i = 0; i < groupIndices.length; ++i) {
					int group = groupIndices[i];
					if (group < model.alphaGroups.length) {
						int[] faces = model.alphaGroups[group];

						for (int k = 0; k < faces.length; ++k) {
							int faceIdx = faces[k];
							int alpha = (int)((float) (model.faceAlpha[faceIdx] & 255) + trackData.sample(brightness, (byte) 70) * 255.0f);
							if (alpha < 0) {
								alpha = 0;
							} else if (alpha > 255) {
								alpha = 255;
							}

							model.faceAlpha[faceIdx] = (byte)alpha;
						}
					}
				}
			}
		}

	}

	@Override
	public byte[] getFaceRenderPriorities() {
		return this.faceAlphas;
	}

	@Override
	public void calculateBoundsCylinder() {
		computeExtents(this);
	}

	/**
	 * Shares this model's normal arrays with model by reference.
	 */
	public void copyFaceData(boolean faceData, ModelData2 model, byte[] bufferB) {
		model.vertexNormalsX = this.vertexNormalsX;
		model.faceLabels = this.faceLabels;
		model.faceColors = this.faceColors;
	}

	/**
	 * Like transformVertex2, but truncates the inputs and the y and z results to integers.
	 */
	void transformVertex(int index, RotationMatrix transform) {
		float x = (float)((int)this.vertexX[index]);
		float y = (float) (-((int)this.vertexY[index]));
		float z = (float) (-((int)this.vertexZ[index]));
		float w = 1.0F;
		this.vertexX[index] = transform.m00 * x + transform.m01 * y + transform.m02 * z + transform.m03 * w;
		this.vertexY[index] = (float) (-((int)(transform.m10 * x + transform.m11 * y + transform.m12 * z + transform.m13 * w)));
		this.vertexZ[index] = (float) (-((int)(transform.m20 * x + transform.m21 * y + transform.m22 * z + transform.m23 * w)));
	}

	/**
	 * Same as clearState.
	 */
	public void reset2() {
		this.renderState = 0;
		this.attachments = null;
	}

	/**
	 * Copies overrideInfo into the model's override, creating it on first use, and sets
	 * cachedFaceCount, which decides the faces that isFaceInRange accepts.
	 */
	public void setAnimation(ByteQuad overrideInfo, short faceCount) {
		if (this.overrideInfo == null) {
			this.overrideInfo = new ByteQuad();
		}

		this.overrideInfo.copyState(overrideInfo);
		this.cachedFaceCount = faceCount;
	}

	/**
	 * Same steps as setAnimation.
	 */
	public void setAnimationOverride(ByteQuad overrideInfo, short faceCount) {
		if (this.overrideInfo == null) {
			this.overrideInfo = new ByteQuad();
		}

		this.overrideInfo.copyState(overrideInfo);
		this.cachedFaceCount = faceCount;
	}

	// Rotates, translates and projects every vertex to screen space.
	
	public static void projectVertices2(ModelData2 model, int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ, int zoom) {
		// Runs computeRadius first so that diameter and boundingSphere match the vertices.
		if (model.renderState != 2) {
			model.computeRadius();
		}

		int originX = Rasterizer.getCenterX();
		int originY = Rasterizer.getCenterYD();
		// Every vertex is divided by zoom, so depthZ holds zoom throughout, and the face pass at
		// the end is computeFaceVisibility.
		int pitchSin = sineTable[pitch];
		int pitchCos = cosineTable[pitch];
		int yawSin = sineTable[yaw];
		int yawCos = cosineTable[yaw];
		int rollSin = sineTable[roll];
		int rollCos = cosineTable[roll];
		int cameraSin = sineTable[cameraPitch];
		int cameraCos = cosineTable[cameraPitch];
		int depthOffset = offsetY * cameraSin + offsetZ * cameraCos >> 16;

		for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
			int x = (int)model.vertexX[vertex];
			int y = (int)model.vertexY[vertex];
			int z = (int)model.vertexZ[vertex];
			if (roll != 0) {
				int rotated = y * rollSin + x * rollCos >> 16;
				y = y * rollCos - x * rollSin >> 16;
				x = rotated;
			}

			if (pitch != 0) {
				int rotated = y * pitchCos - z * pitchSin >> 16;
				z = y * pitchSin + z * pitchCos >> 16;
				y = rotated;
			}

			if (yaw != 0) {
				int rotated = z * yawSin + x * yawCos >> 16;
				z = z * yawCos - x * yawSin >> 16;
				x = rotated;
			}

			int viewX = x + offsetX;
			int viewY = y + offsetY;
			int viewZ = z + offsetZ;
			int screenY = viewY * cameraCos - viewZ * cameraSin >> 16;
			int depth = viewY * cameraSin + viewZ * cameraCos >> 16;
			vertexDepth[vertex] = depth - depthOffset;
			projectedX[vertex] = originX + viewX * Rasterizer.getZoom() / zoom;
			projectedY[vertex] = originY + screenY * Rasterizer.getZoom() / zoom;
			depthZ[vertex] = zoom;
			if (model.faceTextures != null) {
				vertexScreenX[vertex] = viewX;
				vertexScreenY[vertex] = screenY;
				vertexScreenZ[vertex] = depth;
			}
		}

		try {
			model.computeFaceVisibility(false, false, false, 0L);
		} catch (Exception e) {
		}

	}

	/**
	 * Draws the faces whose faceClipped flag is clear, in index order.
	 */
	public static void renderPendingFaces(ModelData2 model) {
		if (model == null) {
			model.getVerticesZ();
		}

		for (int i = 0; i < model.faceCount; ++i) {
			if (!faceClipped[i]) {
				model.drawFaceAt(i);
			}
		}

	}

	/**
	 * Empty model with no arrays, used for the shared copy targets.
	 */
	ModelData2() {
		this.overrideInfo = null;
		this.renderMode = RenderMode.DEFAULT;
	}

	@Override
	public ModelData2 getUnskewedModel() {
		return this.originalModel;
	}

	/**
	 * Adds whole offsets to every vertex after truncating it, then clears the caches.
	 */
	public static void translateVertices(ModelData2 model, int dx, int dy, int dz) {
		if (model == null) {
			model.translate(dx, dx, dx);
		} else {
			for (int j = 0; j < model.vertexCount; ++j) {
				float[] coords = model.vertexX;
				coords[j] = (float) ((int)coords[j] + dx);
				coords = model.vertexY;
				coords[j] = (float) ((int)coords[j] + dy);
				coords = model.vertexZ;
				coords[j] = (float) ((int)coords[j] + dz);
			}

			model.clearState();
		}
	}

	@Override
	public int[] getFaceColors3() {
		return this.faceColorC;
	}

	@Override
	public byte[] getFaceBias() {
		return this.faceBias;
	}

	/**
	 * Refills sharedModel; the result is overwritten by the next copy into sharedModel.
	 */
	public ModelData2 cloneModel(boolean faceData) {
		if (!faceData && copyBuffer.length < this.faceCount) {
			copyBuffer = new byte[this.faceCount + 100];
		}

		return this.copyInto(faceData, sharedModel, copyBuffer);
	}

	/**
	 * Turns the model half way about the vertical axis: (x, z) becomes (-x, -z).
	 */
	void negate() {
		for (int v = 0; v < this.vertexCount; v++) {
			this.vertexX[v] = -this.vertexX[v];
			this.vertexZ[v] = -this.vertexZ[v];
		}
		this.clearState();
	}

	/**
	 * Turns the model three quarters about the vertical axis: (x, z) becomes (-z, x).
	 */
	void applyRotate270() {
		for (int v = 0; v < this.vertexCount; v++) {
			float z = this.vertexZ[v];
			this.vertexZ[v] = this.vertexX[v];
			this.vertexX[v] = -z;
		}
		this.clearState();
	}
}
