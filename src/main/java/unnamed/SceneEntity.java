/*
 * Base renderable for scene entities. Every drawing path asks getCurrentModel for a model, copies
 * that model's height into modelHeight, sets the model's render mode from getFrameState, draws it
 * and then restores DEFAULT. As written, getCurrentModel and the other model getters return null
 * and getFrameState returns DEFAULT, so nothing is drawn unless a subclass overrides them; static
 * helpers also resolve an actor's option text and queue a clan member action packet.
 */
package unnamed;

import net.runelite.api.Renderable;

public abstract class SceneEntity extends QueueNode implements Renderable {

	@Override
	public int getModelHeight() {
		return modelHeight * 1899900991;
	}

	/**
	 * Kept in multiplied form: setModelHeight and getModelHeight apply different constant factors,
	 * while the render paths copy a model's value in as stored.
	 */
	public int modelHeight = -411762152;

	/**
	 * This is the shared hook behind getModel and every render method; the byte argument is
	 * ignored here.
	 */
	protected ModelData2 getCurrentModel(byte guard) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iq.ac(" + ')');
		}
	}

	/**
	 * SceneObject.getRenderableModel reaches the model of a renderable that is not a ModelData2
	 * through this method.
	 */
	@Override
	public ModelData2 getModel() {
		return this.getCurrentModel((byte) 15);
	}

	/**
	 * Returns the action text for slot opInd, or null. Null comes back when the bit for opInd is
	 * clear and there is no actionListener, when opInd is past the end of optionStrings, or when the
	 * entry is null or only whitespace.
	 */
	static String getOptionText(Actor3 act, int opInd, byte guard) {
		try {
			// The slot is tested as a bit of the value AnimationFrame.computeOrientation derives
			// from the actor, and a set bit skips the actionListener check. For optionStrings
			// {"Open", " "} with both bits set, opInd 0 gives "Open" and opInd 1 gives null. guard
			// must be 1, or any guard check reached throws IllegalStateException.
			if (!WorldMapElement.testBit(AnimationFrame.computeOrientation(act, (byte) 94), opInd, -730566082)) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				if (act.actionListener == null) {
					if (guard != 1) {
						throw new IllegalStateException();
					}
					return null;
				}
			}

			if (act.optionStrings != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				if (act.optionStrings.length > opInd) {
					if (guard != 1) {
						throw new IllegalStateException();
					}
					if (act.optionStrings[opInd] != null) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						if (!act.optionStrings[opInd].trim().isEmpty()) {
							return act.optionStrings[opInd];
						}

						if (guard != 1) {
							throw new IllegalStateException();
						}
					}
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iq.op(" + ')');
		}
	}

	void renderAt(int orient, int cameraX, int cameraY, int cameraZ, int i, int y, int z, int x, int zOffset, long hash, int tag, int sceneId, boolean overlay) {
		try {
			ModelData2 model = this.getCurrentModel((byte) 15);
			if (model != null) {
				// The height is copied as stored, without applying any factor.
				this.modelHeight = (model.modelHeight * 1);
				// The mode is set only for this draw and reset to DEFAULT afterwards, so it does
				// not carry over to the model's next use.
				model.setRenderMode(this.getFrameState(1952103211));
				// Camera z and the i and y arguments are shifted by z, x and zOffset before
				// projection; tag, sceneId and overlay are not used.
				model.renderProjected(orient, cameraX, cameraY, cameraZ - z, i - x, y - zOffset, hash);
				model.setRenderMode(RenderMode.DEFAULT);
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iq.fz(" + ')');
		}
	}

	void drawEntity(int orient, RotationMatrix transform, int x, int y, int z, long hash) {
		try {
			ModelData2 model = this.getCurrentModel((byte) 15);
			if (model != null) {
				this.modelHeight = (model.modelHeight * 1);
				model.setRenderMode(this.getFrameState(2137374627));
				model.drawEntity(orient, transform, x, y, z, hash);
				model.setRenderMode(RenderMode.DEFAULT);
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iq.kt(" + ')');
		}
	}

	@Override
	public void setModelHeight(int height) {
		this.modelHeight = height * -56246337;
	}

	protected SceneEntity() {
	}

	public void render(int orient, int cameraX, int cameraY, int cameraZ, int i, int y, int z, int x, int zOffset, long hash, int tag, int sceneId, boolean overlay) {
		this.renderAt(orient, cameraX, cameraY, cameraZ, i, y, z, x, zOffset, hash, tag, sceneId, overlay);
	}

	protected RenderMode getFrameState(int guard) {
		try {
			return RenderMode.DEFAULT;
		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iq.aw(" + ')');
		}
	}

	protected ModelData2 getBaseModel() {
		return null;
	}

	protected ModelData2 getSecondaryModel() {
		return null;
	}

	protected ModelData2 getTertiaryModel() {
		return null;
	}

	public void renderEntity(int orient, RotationMatrix transform, int x, int y, int z, long hash) {
		this.drawEntity(orient, transform, x, y, z, hash);
	}

	protected RenderMode getDefaultState() {
		return RenderMode.DEFAULT;
	}

	protected RenderMode getIdleState() {
		return RenderMode.DEFAULT;
	}

	/**
	 * renderOffsetA to renderOffsetE repeat renderAt without its exception wrapping. They differ
	 * only in the number passed to getFrameState, which the base version ignores.
	 */
	void renderOffsetA(int orient, int cameraX, int cameraY, int cameraZ, int i, int y, int z, int x, int zOffset, long hash, int tag, int sceneId, boolean overlay) {
		ModelData2 model = this.getCurrentModel((byte) 15);
		if (model != null) {
			this.modelHeight = (model.modelHeight * 1);
			model.setRenderMode(this.getFrameState(1963503124));
			model.renderProjected(orient, cameraX, cameraY, cameraZ - z, i - x, y - zOffset, hash);
			model.setRenderMode(RenderMode.DEFAULT);
		}
	}

	void renderOffsetB(int orient, int cameraX, int cameraY, int cameraZ, int i, int y, int z, int x, int zOffset, long hash, int tag, int sceneId, boolean overlay) {
		ModelData2 model = this.getCurrentModel((byte) 15);
		if (model != null) {
			this.modelHeight = (model.modelHeight * 1);
			model.setRenderMode(this.getFrameState(1949427309));
			model.renderProjected(orient, cameraX, cameraY, cameraZ - z, i - x, y - zOffset, hash);
			model.setRenderMode(RenderMode.DEFAULT);
		}
	}

	void renderOffsetC(int orient, int cameraX, int cameraY, int cameraZ, int i, int y, int z, int x, int zOffset, long hash, int tag, int sceneId, boolean overlay) {
		ModelData2 model = this.getCurrentModel((byte) 15);
		if (model != null) {
			this.modelHeight = (model.modelHeight * 1);
			model.setRenderMode(this.getFrameState(1984670368));
			model.renderProjected(orient, cameraX, cameraY, cameraZ - z, i - x, y - zOffset, hash);
			model.setRenderMode(RenderMode.DEFAULT);
		}
	}

	void renderOffsetD(int orient, int cameraX, int cameraY, int cameraZ, int i, int y, int z, int x, int zOffset, long hash, int tag, int sceneId, boolean overlay) {
		ModelData2 model = this.getCurrentModel((byte) 15);
		if (model != null) {
			this.modelHeight = (model.modelHeight * 1);
			model.setRenderMode(this.getFrameState(2102501734));
			model.renderProjected(orient, cameraX, cameraY, cameraZ - z, i - x, y - zOffset, hash);
			model.setRenderMode(RenderMode.DEFAULT);
		}
	}

	/**
	 * Follows the same path as drawEntity, without the exception wrapping.
	 */
	void renderEntityAt(int orient, RotationMatrix transform, int x, int y, int z, long hash) {
		ModelData2 model = this.getCurrentModel((byte) 15);
		if (model != null) {
			this.modelHeight = (model.modelHeight * 1);
			model.setRenderMode(this.getFrameState(1956034091));
			model.drawEntity(orient, transform, x, y, z, hash);
			model.setRenderMode(RenderMode.DEFAULT);
		}
	}

	void renderOffsetE(int orient, int cameraX, int cameraY, int cameraZ, int i, int y, int z, int x, int zOffset, long hash, int tag, int sceneId, boolean overlay) {
		ModelData2 model = this.getCurrentModel((byte) 15);
		if (model != null) {
			this.modelHeight = (model.modelHeight * 1);
			model.setRenderMode(this.getFrameState(2094043660));
			model.renderProjected(orient, cameraX, cameraY, cameraZ - z, i - x, y - zOffset, hash);
			model.setRenderMode(RenderMode.DEFAULT);
		}
	}

	static final void sendItemAction(int channelIndex, int memberIndex, boolean enabled, int guard) {
		try {
			// Nothing is sent when the channel slot is empty or memberIndex is outside 0 to
			// memberCount - 1. guard must stay below 1368284075, or those paths throw
			// IllegalStateException.
			if (client.clanChannels[channelIndex] == null) {
				if (guard >= 1368284075) {
					throw new IllegalStateException();
				}

			} else {
				if (memberIndex >= 0) {
					if (guard >= 1368284075) {
						throw new IllegalStateException();
					}
					if (memberIndex < client.clanChannels[channelIndex].getMemberCount(-597434475)) {
						ClanMemberEntry member = (ClanMemberEntry) client.clanChannels[channelIndex].members.get(memberIndex);
						PooledBuffer packet = CollisionMap2.obtainRenderer(ScriptCommandType.MEMBER_ACTION, client.packetWriter.callback, -70648283);
						// The leading size byte is 4 plus the encoded name length, sized to the
						// fields written after it: channel, member index, flag and name.
						packet.buffer.putByte(4 + Buffer3.getEncodedLength(member.member.getName(-1797967383)), -1392630105);
						packet.buffer.putByte(channelIndex, -795644396);
						Buffer3.putShortStaticAlt(packet.buffer, memberIndex, 202469149);
						packet.buffer.putBoolean(enabled, -480772055);
						packet.buffer.putCString(member.member.getName(-1797967383), (byte) -77);
						client.packetWriter.queueMessage(packet, (byte) -86);
						return;
					}
					if (guard >= 1368284075) {
						throw new IllegalStateException();
					}
				}
			}

		} catch (RuntimeException e) {
			throw Mode3.wrapError(e, "iq.oe(" + ')');
		}
	}
}
