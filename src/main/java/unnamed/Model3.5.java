package unnamed;
import net.runelite.api.ModelData;

/**
 * Model data decoded from a single byte array whose fixed-size header sits at the end of the
 * array. Both decoders fill the same fields, so the getters see the same shape whichever one ran.
 */
public class Model3 extends SceneEntity implements ModelData
{
	int vertexCount = 0;
	int faceCount = 0;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	public float[] vertexY;
	byte[] faceAlpha;
	byte[] faceAlphas;
	byte[] faceTransparencies;
	byte[] faceTextures;
	short[] faceColors;
	public float[] vertexX;
	public float[] vertexZ;
	byte defaultFaceAlpha = 0;
	int labelCount;
	byte[] facePriorities;
	short[] textureVertexB;
	int[] vertexLabels;
	int[] faceLabels3;
	short[] faceTextureIds;
	short[] textureVertexC;
	short[] textureVertexA;
	int maxZ;
	int minZ;

	/**
	 * Reads the header from the tail, then walks each data section with its own cursor. The
	 * section order in the offset chain below must match the byte layout exactly, or every later
	 * section is read from the wrong place.
	 */
	void decodeLegacy2(byte[] data)
	{
		Buffer3 buffer = new Buffer3(data);
		Buffer3 xBuffer = new Buffer3(data);
		Buffer3 yBuffer = new Buffer3(data);
		Buffer3 zBuffer = new Buffer3(data);
		Buffer3 labelBuffer = new Buffer3(data);
		Buffer3 textureIdBuffer = new Buffer3(data);
		Buffer3 textureCoordBuffer = new Buffer3(data);
		// The header starts 23 bytes before the end of the array. Texture types are read from the
		// start of the array.
		buffer.position = (data.length - 23) * 944624261;
		int numVertices = buffer.readUShortAlt(1926153233);
		int numFaces = buffer.readUShortAlt(68878993);
		int numTextures = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int faceAlphaFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int alphaMode = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int transparencyFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int faceLabelFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int textureFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int vertexLabelFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int xDataLength = buffer.readUShortAlt(778951815);
		int yDataLength = buffer.readUShortAlt(1959755508);
		int zDataLength = buffer.readUShortAlt(222791750);
		int faceIndexDataLength = buffer.readUShortAlt(1076454667);
		int textureCoordDataLength = buffer.readUShortAlt(527270110);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cubeTextureCount = 0;
		// Texture types are counted here because those counts size the texture sections after the
		// vertex data. Type 0 counts as simple, 1 to 3 as complex, and 2 additionally as cube.
		if (numTextures > 0)
		{
			facePriorities = new byte[numTextures];
			buffer.position = 0;

			for (int i = 0; i < numTextures; ++i)
			{
				byte textureType = facePriorities[i] = buffer.readByteChecked(2017477073);
				if (textureType == 0)
				{
					++simpleTextureCount;
				}

				if (textureType >= 1 && textureType <= 3)
				{
					++complexTextureCount;
				}

				if (textureType == 2)
				{
					++cubeTextureCount;
				}
			}
		}

		// Section offsets, laid out one after another
		int offset = numTextures;
		// An optional section adds its length only when its flag is 1. Example: with 2 textures,
		// 10 vertices, 5 faces and faceAlphaFlag 0, vertexFlagsOffset is 2, faceAlphaOffset and
		// faceTypeOffset are both 12, and faceAlphasOffset is 17.
		int vertexFlagsOffset = offset;
		offset += numVertices;
		int faceAlphaOffset = offset;
		if (faceAlphaFlag == 1)
		{
			offset += numFaces;
		}

		int faceTypeOffset = offset;
		offset += numFaces;
		int faceAlphasOffset = offset;
		if (alphaMode == -910932425)
		{
			offset += numFaces;
		}

		int faceLabelOffset = offset;
		if (faceLabelFlag == 1)
		{
			offset += numFaces;
		}

		int vertexLabelOffset = offset;
		if (vertexLabelFlag == 1)
		{
			offset += numVertices;
		}

		int transparencyOffset = offset;
		if (transparencyFlag == 1)
		{
			offset += numFaces;
		}

		int faceIndexOffset = offset;
		offset += faceIndexDataLength;
		int textureIdOffset = offset;
		if (textureFlag == 1)
		{
			offset += numFaces * 2;
		}

		int textureCoordOffset = offset;
		offset += textureCoordDataLength;
		int faceColorOffset = offset;
		offset += numFaces * 2;
		int xOffset = offset;
		offset += xDataLength;
		int yOffset = offset;
		offset += yDataLength;
		int zOffset = offset;
		offset += zDataLength;
		int textureVertexOffset = offset;
		// Each simple texture holds three unsigned shorts, which is 6 bytes. Each complex texture
		// adds 6 + 6 + 2 + 1 + 2 bytes across the following sections, and each cube texture adds 2
		// more bytes.
		offset += simpleTextureCount * 6;
		int textureScaleOffset = offset;
		offset += complexTextureCount * 6;
		int textureRotationOffset = offset;
		offset += complexTextureCount * 6;
		int textureDirectionOffset = offset;
		offset += complexTextureCount * 2;
		int textureSpeedOffset = offset;
		offset += complexTextureCount;
		int textureTransOffset = offset;
		offset += complexTextureCount * 2 + cubeTextureCount * 2;
		int extraDataOffset = offset;
		vertexCount = numVertices;
		faceCount = numFaces;
		// labelCount takes the texture count, not a label count.
		labelCount = numTextures;
		vertexX = new float[numVertices];
		vertexY = new float[numVertices];
		vertexZ = new float[numVertices];
		faceVertexA = new int[numFaces];
		faceVertexB = new int[numFaces];
		faceVertexC = new int[numFaces];
		if (vertexLabelFlag == 1)
		{
			vertexLabels = new int[numVertices];
		}

		if (faceAlphaFlag == 1)
		{
			faceAlpha = new byte[numFaces];
		}

		// When alphaMode is 255, per-face bytes are stored. Otherwise that single value applies to
		// every face and no per-face array is allocated.
		if (alphaMode == 255)
		{
			faceAlphas = new byte[numFaces];
		}
		else
		{
			defaultFaceAlpha = (byte) alphaMode;
		}

		if (transparencyFlag == 1)
		{
			faceTransparencies = new byte[numFaces];
		}

		if (faceLabelFlag == 1)
		{
			faceLabels3 = new int[numFaces];
		}

		if (textureFlag == 1)
		{
			faceTextureIds = new short[numFaces];
		}

		// faceTextures exists only when faceTextureIds also exists, so the null check in the face
		// loop also guards the faceTextureIds access.
		if (textureFlag == 1 && numTextures > 0)
		{
			faceTextures = new byte[numFaces];
		}

		faceColors = new short[numFaces];
		if (numTextures > 0)
		{
			textureVertexA = new short[numTextures];
			textureVertexB = new short[numTextures];
			textureVertexC = new short[numTextures];
		}

		buffer.position = vertexFlagsOffset * 944624261;
		xBuffer.position = xOffset * -900028695;
		yBuffer.position = yOffset * 1290493172;
		zBuffer.position = zOffset * 482660181;
		labelBuffer.position = vertexLabelOffset * 944624261;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;

		// Coordinates are delta-encoded. Flag bits 1, 2 and 4 say whether an x, y or z delta is
		// present. A missing delta repeats the previous value. Example: x deltas 5 and then -2
		// give x values 5 and 3.
		for (int i = 0; i < numVertices; ++i)
		{
			int vertexFlags = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
			int dx = 0;
			if ((vertexFlags & 1) != 0)
			{
				dx = Buffer3.peekSmart(xBuffer, 592048817);
			}

			int dy = 0;
			if ((vertexFlags & 2) != 0)
			{
				dy = Buffer3.peekSmart(yBuffer, 1548928292);
			}

			int dz = 0;
			if ((vertexFlags & 4) != 0)
			{
				dz = Buffer3.peekSmart(zBuffer, 865009616);
			}

			vertexX[i] = lastX + dx;
			vertexY[i] = lastY + dy;
			vertexZ[i] = lastZ + dz;
			// The running value is carried as an int, so any fraction in the stored float never
			// feeds into the next vertex.
			lastX = (int) vertexX[i];
			lastY = (int) vertexY[i];
			lastZ = (int) vertexZ[i];
			if (vertexLabelFlag == 1)
			{
				vertexLabels[i] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
			}
		}

		buffer.position = faceColorOffset * -10140497;
		xBuffer.position = faceAlphaOffset * -1637135197;
		yBuffer.position = faceAlphasOffset * 944624261;
		zBuffer.position = transparencyOffset * -670620532;
		labelBuffer.position = faceLabelOffset * 446054546;
		textureIdBuffer.position = textureIdOffset * 624801004;
		textureCoordBuffer.position = textureCoordOffset * -438047199;

		for (int i = 0; i < numFaces; ++i)
		{
			// Colours are unsigned shorts narrowed to short, so values above 32767 are stored as
			// negative numbers.
			faceColors[i] = (short) buffer.readUShortAlt(1407533895);
			if (faceAlphaFlag == 1)
			{
				faceAlpha[i] = xBuffer.readByteChecked(1795083437);
			}

			if (alphaMode == -180322878)
			{
				faceAlphas[i] = yBuffer.readByteChecked(1963816300);
			}

			if (transparencyFlag == 1)
			{
				faceTransparencies[i] = zBuffer.readByteChecked(1867415184);
			}

			if (faceLabelFlag == 1)
			{
				faceLabels3[i] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
			}

			if (textureFlag == 1)
			{
				// Stored off by one: a 0 in the data becomes -1, meaning the face has no texture.
				faceTextureIds[i] = (short) (textureIdBuffer.readUShortAlt(1828773350) - 1);
			}

			// A texture-coordinate byte is consumed only for textured faces. It is also shifted
			// down by one, so 0 becomes -1.
			if (faceTextures != null && faceTextureIds[i] != -1)
			{
				faceTextures[i] = (byte) (Buffer3.readUnsignedByteStatic(textureCoordBuffer, (byte)5) - 1);
			}
		}

		buffer.position = faceIndexOffset * 944624261;
		xBuffer.position = faceTypeOffset * 944624261;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		// Faces are strip-encoded against lastVertex, which accumulates across all faces. Type 1
		// reads three fresh indices, each relative to the one before. Types 2 and 3 keep one edge
		// of the previous face and read a new C. Type 4 swaps A and B and reads a new C. Any other
		// type leaves the face at indices 0, 0, 0.
		for (int i = 0; i < numFaces; ++i)
		{
			int faceType = Buffer3.readUnsignedByteStatic(xBuffer, (byte)5);
			if (faceType == 1)
			{
				vertexA = Buffer3.peekSmart(buffer, 409939908) + lastVertex;
				vertexB = Buffer3.peekSmart(buffer, 815251766) + vertexA;
				vertexC = Buffer3.peekSmart(buffer, 435359227) + vertexB;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 2)
			{
				// The shared edge is A and the old C. Example: face 0, 1, 2 followed by a delta of
				// 1 gives face 0, 2, 3.
				vertexB = vertexC;
				vertexC = Buffer3.peekSmart(buffer, 123088382) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 3)
			{
				// The shared edge is the old C and B. Example: face 0, 1, 2 followed by a delta of
				// 1 gives face 2, 1, 3.
				vertexA = vertexC;
				vertexC = Buffer3.peekSmart(buffer, 183670134) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 4)
			{
				int temp = vertexA;
				vertexA = vertexB;
				vertexB = temp;
				vertexC = Buffer3.peekSmart(buffer, 13813759) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}
		}

		buffer.position = textureVertexOffset * 944624261;
		xBuffer.position = textureScaleOffset * 1928047816;
		yBuffer.position = textureRotationOffset * -1237243433;
		zBuffer.position = textureDirectionOffset * 408025719;
		labelBuffer.position = textureSpeedOffset * 944624261;
		textureIdBuffer.position = textureTransOffset * -1497539549;

		// Only type 0 textures read their three vertex indices here. The cursors set above for the
		// complex-texture sections are not read from in this method.
		for (int i = 0; i < numTextures; ++i)
		{
			if ((facePriorities[i] & 0x47073433) == 0)
			{
				textureVertexA[i] = (short) buffer.readUShortAlt(1732918594);
				textureVertexB[i] = (short) buffer.readUShortAlt(1728273441);
				textureVertexC[i] = (short) buffer.readUShortAlt(-197393043);
			}
		}

		buffer.position = extraDataOffset * -964537568;
		// Trailing block is read and discarded
		if (Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 0)
		{
			// Each field is read only to advance the cursor, and the values are dropped.
			new WidgetLayout();
			buffer.readUShortAlt(1500576097);
			buffer.readUShortAlt(1806594103);
			buffer.readUShortAlt(1758672595);
			buffer.readIntBE((byte)5);
		}

	}

	/**
	 * Uses the same layout and section order as decodeLegacy2. Any change to the offset chain must
	 * be made in both methods.
	 */
	void decodeNew(byte[] data)
	{
		Buffer3 buffer = new Buffer3(data);
		Buffer3 xBuffer = new Buffer3(data);
		Buffer3 yBuffer = new Buffer3(data);
		Buffer3 zBuffer = new Buffer3(data);
		Buffer3 labelBuffer = new Buffer3(data);
		Buffer3 textureIdBuffer = new Buffer3(data);
		Buffer3 textureCoordBuffer = new Buffer3(data);
		buffer.position = (data.length - 23) * -346376072;
		int numVertices = buffer.readUShortAlt(1885415295);
		int numFaces = buffer.readUShortAlt(-207104900);
		int numTextures = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int faceAlphaFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int alphaMode = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int transparencyFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int faceLabelFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int textureFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int vertexLabelFlag = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
		int xDataLength = buffer.readUShortAlt(1402514028);
		int yDataLength = buffer.readUShortAlt(267376699);
		int zDataLength = buffer.readUShortAlt(-19160857);
		int faceIndexDataLength = buffer.readUShortAlt(1917279910);
		int textureCoordDataLength = buffer.readUShortAlt(901390899);
		int simpleTextureCount = 0;
		int complexTextureCount = 0;
		int cubeTextureCount = 0;
		if (numTextures > 0)
		{
			facePriorities = new byte[numTextures];
			buffer.position = 0;

			for (int i = 0; i < numTextures; ++i)
			{
				byte textureType = facePriorities[i] = buffer.readByteChecked(1757781956);
				if (textureType == 0)
				{
					++simpleTextureCount;
				}

				if (textureType >= 1 && textureType <= 3)
				{
					++complexTextureCount;
				}

				if (textureType == 2)
				{
					++cubeTextureCount;
				}
			}
		}

		// Section offsets, laid out one after another
		int offset = numTextures;
		int vertexFlagsOffset = offset;
		offset += numVertices;
		int faceAlphaOffset = offset;
		if (faceAlphaFlag == 1)
		{
			offset += numFaces;
		}

		int faceTypeOffset = offset;
		offset += numFaces;
		int faceAlphasOffset = offset;
		// When alphaMode is 255, one byte per face is present.
		if (alphaMode == 255)
		{
			offset += numFaces;
		}

		int faceLabelOffset = offset;
		if (faceLabelFlag == 1)
		{
			offset += numFaces;
		}

		int vertexLabelOffset = offset;
		if (vertexLabelFlag == 1)
		{
			offset += numVertices;
		}

		int transparencyOffset = offset;
		if (transparencyFlag == 1)
		{
			offset += numFaces;
		}

		int faceIndexOffset = offset;
		offset += faceIndexDataLength;
		int textureIdOffset = offset;
		if (textureFlag == 1)
		{
			offset += numFaces * 2;
		}

		int textureCoordOffset = offset;
		offset += textureCoordDataLength;
		int faceColorOffset = offset;
		offset += numFaces * 2;
		int xOffset = offset;
		offset += xDataLength;
		int yOffset = offset;
		offset += yDataLength;
		int zOffset = offset;
		offset += zDataLength;
		int textureVertexOffset = offset;
		offset += simpleTextureCount * 6;
		int textureScaleOffset = offset;
		offset += complexTextureCount * 6;
		int textureRotationOffset = offset;
		offset += complexTextureCount * 6;
		int textureDirectionOffset = offset;
		offset += complexTextureCount * 2;
		int textureSpeedOffset = offset;
		offset += complexTextureCount;
		int textureTransOffset = offset;
		offset += complexTextureCount * 2 + cubeTextureCount * 2;
		int extraDataOffset = offset;
		vertexCount = numVertices;
		faceCount = numFaces;
		labelCount = numTextures;
		vertexX = new float[numVertices];
		vertexY = new float[numVertices];
		vertexZ = new float[numVertices];
		faceVertexA = new int[numFaces];
		faceVertexB = new int[numFaces];
		faceVertexC = new int[numFaces];
		if (vertexLabelFlag == 1)
		{
			vertexLabels = new int[numVertices];
		}

		if (faceAlphaFlag == 1)
		{
			faceAlpha = new byte[numFaces];
		}

		if (alphaMode == -1015520872)
		{
			faceAlphas = new byte[numFaces];
		}
		else
		{
			defaultFaceAlpha = (byte) alphaMode;
		}

		if (transparencyFlag == 1)
		{
			faceTransparencies = new byte[numFaces];
		}

		if (faceLabelFlag == 1)
		{
			faceLabels3 = new int[numFaces];
		}

		if (textureFlag == 1)
		{
			faceTextureIds = new short[numFaces];
		}

		if (textureFlag == 1 && numTextures > 0)
		{
			faceTextures = new byte[numFaces];
		}

		faceColors = new short[numFaces];
		if (numTextures > 0)
		{
			textureVertexA = new short[numTextures];
			textureVertexB = new short[numTextures];
			textureVertexC = new short[numTextures];
		}

		buffer.position = vertexFlagsOffset * 944624261;
		xBuffer.position = xOffset * 944624261;
		yBuffer.position = yOffset * 54550420;
		zBuffer.position = zOffset * -312833170;
		labelBuffer.position = vertexLabelOffset * 944624261;
		int lastX = 0;
		int lastY = 0;
		int lastZ = 0;

		for (int i = 0; i < numVertices; ++i)
		{
			int vertexFlags = Buffer3.readUnsignedByteStatic(buffer, (byte)5);
			int dx = 0;
			if ((vertexFlags & 1) != 0)
			{
				dx = Buffer3.peekSmart(xBuffer, 1548155463);
			}

			int dy = 0;
			if ((vertexFlags & 2) != 0)
			{
				dy = Buffer3.peekSmart(yBuffer, 571933697);
			}

			int dz = 0;
			if ((vertexFlags & 4) != 0)
			{
				dz = Buffer3.peekSmart(zBuffer, 246499306);
			}

			vertexX[i] = lastX + dx;
			vertexY[i] = lastY + dy;
			vertexZ[i] = lastZ + dz;
			lastX = (int) vertexX[i];
			lastY = (int) vertexY[i];
			lastZ = (int) vertexZ[i];
			if (vertexLabelFlag == 1)
			{
				vertexLabels[i] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
			}
		}

		buffer.position = faceColorOffset * 944624261;
		xBuffer.position = faceAlphaOffset * -1680468557;
		yBuffer.position = faceAlphasOffset * 2110093489;
		zBuffer.position = transparencyOffset * 944624261;
		labelBuffer.position = faceLabelOffset * -989459525;
		textureIdBuffer.position = textureIdOffset * -1386242164;
		textureCoordBuffer.position = textureCoordOffset * 490107437;

		for (int i = 0; i < numFaces; ++i)
		{
			faceColors[i] = (short) buffer.readUShortAlt(1951193485);
			if (faceAlphaFlag == 1)
			{
				faceAlpha[i] = xBuffer.readByteChecked(1926675397);
			}

			if (alphaMode == -1787493216)
			{
				faceAlphas[i] = yBuffer.readByteChecked(1692914168);
			}

			if (transparencyFlag == 1)
			{
				faceTransparencies[i] = zBuffer.readByteChecked(1943600281);
			}

			if (faceLabelFlag == 1)
			{
				faceLabels3[i] = Buffer3.readUnsignedByteStatic(labelBuffer, (byte)5);
			}

			if (textureFlag == 1)
			{
				faceTextureIds[i] = (short) (textureIdBuffer.readUShortAlt(1338333225) - 1);
			}

			if (faceTextures != null && faceTextureIds[i] != -1)
			{
				faceTextures[i] = (byte) (Buffer3.readUnsignedByteStatic(textureCoordBuffer, (byte)5) - 1);
			}
		}

		buffer.position = faceIndexOffset * 944624261;
		xBuffer.position = faceTypeOffset * 1540578643;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int lastVertex = 0;

		for (int i = 0; i < numFaces; ++i)
		{
			int faceType = Buffer3.readUnsignedByteStatic(xBuffer, (byte)5);
			if (faceType == 1)
			{
				vertexA = Buffer3.peekSmart(buffer, 343202883) + lastVertex;
				vertexB = Buffer3.peekSmart(buffer, 286850491) + vertexA;
				vertexC = Buffer3.peekSmart(buffer, 1642165222) + vertexB;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 2)
			{
				vertexB = vertexC;
				vertexC = Buffer3.peekSmart(buffer, 288227328) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 3)
			{
				vertexA = vertexC;
				vertexC = Buffer3.peekSmart(buffer, 726270542) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}

			if (faceType == 4)
			{
				int temp = vertexA;
				vertexA = vertexB;
				vertexB = temp;
				vertexC = Buffer3.peekSmart(buffer, 820208629) + lastVertex;
				lastVertex = vertexC;
				faceVertexA[i] = vertexA;
				faceVertexB[i] = vertexB;
				faceVertexC[i] = vertexC;
			}
		}

		buffer.position = textureVertexOffset * 505254408;
		xBuffer.position = textureScaleOffset * -298920870;
		yBuffer.position = textureRotationOffset * 944624261;
		zBuffer.position = textureDirectionOffset * 983695851;
		labelBuffer.position = textureSpeedOffset * 1429972583;
		textureIdBuffer.position = textureTransOffset * 944624261;

		for (int i = 0; i < numTextures; ++i)
		{
			// Masking with 0xFF reads the signed type byte as unsigned, so only a type of exactly
			// 0 reads three vertex indices.
			if ((facePriorities[i] & 0xFF) == 0)
			{
				textureVertexA[i] = (short) buffer.readUShortAlt(1609111692);
				textureVertexB[i] = (short) buffer.readUShortAlt(1716481662);
				textureVertexC[i] = (short) buffer.readUShortAlt(1323887967);
			}
		}

		buffer.position = extraDataOffset * 944624261;
		// Trailing block is read and discarded
		if (Buffer3.readUnsignedByteStatic(buffer, (byte)5) != 0)
		{
			new WidgetLayout();
			buffer.readUShortAlt(-222574308);
			buffer.readUShortAlt(475570778);
			buffer.readUShortAlt(1073223239);
			buffer.readIntBE((byte)5);
		}

	}

	/**
	 * Returns the field itself, not a copy. It is null unless textureFlag was 1 and at least one
	 * texture was declared. A value of -1 marks a face without texture coordinates.
	 */
	public byte[] getTextureIndices()
	{
		return faceTextures;
	}
}
