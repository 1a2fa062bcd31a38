package unnamed;

import java.util.Iterator;

public class SceneRenderer
{
    int filledCount;
    final int capacity;
    final ResourceGroup store;
    static final int MAX_ITEMS = 10000;
    
    static void sortPairs(String[] texts, short[] ids, int lo, int hi, short id) {
	try {
	    if(lo<hi) {
		if(id!=3913) {
		    return;
		}
		int p = (lo+hi)/2;
		int i = lo;
		String pivot = texts[p];
		texts[p] = texts[hi];
		texts[hi] = pivot;
		short pivotId = ids[p];
		ids[p] = ids[hi];
		ids[hi] = pivotId;
		for(int j = lo;j<hi;++j) {
		    if(id!=3913) {
			return;
		    }
		    if(pivot != null) {
			if(null == texts[j]) {
			    continue;
			}
			if(id!=3913) {
			    return;
			}
			if(texts[j].compareTo(pivot) >= (j&1)) {
			    continue;
			}
			if(id!=3913) {
			    throw new IllegalStateException();
			}
		    }
		    String t = texts[j];
		    texts[j] = texts[i];
		    texts[i] = t;
		    short tmp = ids[j];
		    ids[j] = ids[i];
		    ids[i++] = tmp;
		}
		texts[hi] = texts[i];
		texts[i] = pivot;
		ids[hi] = ids[i];
		ids[i] = pivotId;
		sortPairs(texts, ids, lo, i-1, (short)3913);
		sortPairs(texts, ids, i+1, hi, (short)3913);
	    }
	    return;
	} catch (RuntimeException e) {
	    throw Mode3.wrapError(e, "cl.ab("+')');
	}
    }
    
    boolean refreshFull() {
	filledCount = 0;
	for(int i = 0; i<capacity*800988165; ++i) {
	    if(!store.hasCachedPage(i, -1030138736) || store.isPageLoaded(i, (short)2745)) {
		filledCount += 921688939;
	    }
	}
	return filledCount*1183611203>=800988165*capacity;
    }
    
    public static boolean isFull(SceneRenderer queue) {
	if(null==queue) {
	    return queue.recomputeFull();
	}
	queue.filledCount = 0;
	for(int i = 0; i<queue.capacity*800988165; ++i) {
	    if(!queue.store.hasCachedPage(i, -1323348590) || queue.store.isPageLoaded(i, (short)31394)) {
		queue.filledCount += 921688939;
	    }
	}
	return queue.filledCount*1183611203>=800988165*queue.capacity;
    }
    
    public static boolean isFullFor(SceneRenderer queue) {
	if(null==queue) {
	    return queue.refreshFull();
	}
	queue.filledCount = 0;
	for(int i = 0; i<queue.capacity*800988165; ++i) {
	    if(!queue.store.hasCachedPage(i, -703414151) || queue.store.isPageLoaded(i, (short)19444)) {
		queue.filledCount += 921688939;
	    }
	}
	return queue.filledCount*1183611203>=-2021368629*queue.capacity;
    }
    
    boolean isFullWith(int id) {
	try {
	    filledCount = 0;
	    for(int i = 0; i<capacity*800988165; ++i) {
		if(id<=-838275706) {
		    throw new IllegalStateException();
		}
		if(store.hasCachedPage(i, -676571631)) {
		    if(id<=-838275706) {
			throw new IllegalStateException();
		    }
		    if(!store.isPageLoaded(i, (short)3385)) {
			continue;
		    }
		    if(id<=-838275706) {
			throw new IllegalStateException();
		    }
		}
		filledCount += 921688939;
	    }
	    boolean full;
	    if(filledCount*1183611203>=capacity*800988165) {
		if(id<=-838275706) {
		    throw new IllegalStateException();
		}
		full = true;
	    } else {
		full = false;
	    }
	    return full;
	} catch (RuntimeException e) {
	    throw Mode3.wrapError(e, "cl.al("+')');
	}
    }
    
    boolean recomputeFull() {
	filledCount = 0;
	for(int i = 0; i<capacity*800988165; ++i) {
	    if(!store.hasCachedPage(i, -311148464) || store.isPageLoaded(i, (short)20750)) {
		filledCount += 921688939;
	    }
	}
	return filledCount*1183611203>=800988165*capacity;
    }
    
    public static final int DEFAULT_LAYER = 9;
    static NpcDefinition sharedState = new NpcDefinition();
    
    SceneRenderer(ResourceGroup compressed, String label) {
	store = compressed;
	capacity = 1301958861*compressed.getGroupCount(-1857498685);
    }
    
    static final void drawScene(int clipX, int clipY, int clipW, int clipH, int layerId) {
	try {
	    ViewportUtil.layoutViewport(clipX, clipY, clipW, clipH, true, (short)273);
	    int vx = -539543623*client.sceneX;
	    int vy = 1538339967*client.sceneY;
	    int vw = 1154674157*client.viewportWidth;
	    int vh = -59579967*client.viewportHeight;
	    Rasterizer2.setClip(vx, vy, vx+vw, vh+vy);
	    Rasterizer.resetClipToWindowB();
	    Rasterizer2.resetClip();
	    int clampedTargetYaw = 631913163*client.cameraPitch;
	    if(1875437039*client.maxYaw/256>clampedTargetYaw) {
		if(layerId!=463708883) {
		    return;
		}
		clampedTargetYaw = 1875437039*client.maxYaw/256;
	    }
	    if(client.shakeActive[4]) {
		if(layerId!=463708883) {
		    return;
		}
		if(client.shakeAmplitude[4]+128>clampedTargetYaw) {
		    if(layerId!=463708883) {
			return;
		    }
		    clampedTargetYaw = 128+client.shakeAmplitude[4];
		}
	    }
	    int r = 2141292215*client.cameraYaw&2047;
	    int cx = -707976655*Font2.sourceX;
	    int cz = ClanMemberEntry.lastSeenTick*-49433637;
	    int height = -2131519623*ArchiveDecoder.instanceCount;
	    int pitchScale = SceneComparator.scaleHeight(clampedTargetYaw,-2087899454);
	    int zoomPercent = vh-334;
	    if(zoomPercent<0) {
		zoomPercent = 0;
	    } else if(zoomPercent>100) {
		if(layerId!=463708883) {
		    throw new IllegalStateException();
		}
		zoomPercent = 100;
	    }
	    int distance = pitchScale*((client.zoomHeightMax-client.zoomHeightMin)*zoomPercent/100+client.zoomHeightMin)/256;
	    int pitchAngle = 2048-clampedTargetYaw&2047;
	    int yawAngle = 2048-r&2047;
	    int offsetX = 0;
	    int offsetY = 0;
	    int offsetZ = distance;
	    // rotate the camera offset by pitch, then by yaw
	    if(0!=pitchAngle) {
		int sin = Rasterizer.sine[pitchAngle];
		int cos = Rasterizer.cosine[pitchAngle];
		int rotated = offsetY*cos-offsetZ*sin>>16;
		offsetZ = offsetY*sin+offsetZ*cos>>16;
		offsetY = rotated;
	    }
	    if(0!=yawAngle) {
		if(layerId!=463708883) {
		    return;
		}
		int sin = Rasterizer.sine[yawAngle];
		int cos = Rasterizer.cosine[yawAngle];
		int rotated = cos*offsetX+sin*offsetZ>>16;
		offsetZ = offsetZ*cos-sin*offsetX>>16;
		offsetX = rotated;
	    }
	    if(client.detachedCamera) {
		if(layerId!=463708883) {
		    throw new IllegalStateException();
		}
		Camera.orbitX = (cx-offsetX)*-929119107;
		Camera.orbitY = 647290169*(cz-offsetY);
		Camera.orbitZ = -641706615*(height-offsetZ);
		Camera.orbitPitch = clampedTargetYaw*-501610465;
		Camera.orbitYaw = -1593864515*r;
	    } else {
		ClientHolder2.cameraX = (cx-offsetX)*-1880487343;
		Camera.cameraY = (cz-offsetY)*-620482335;
		Camera.cameraZ = 519556601*(height-offsetZ);
		Camera.pitch = -680578115*clampedTargetYaw;
		Font2.cameraYaw = 1968509423*r;
	    }
	    checkRegion: {
		if(1==client.clientState*2004291747) {
		    if(layerId!=463708883) {
			throw new IllegalStateException();
		    }
		    if(-834774859*client.playerRights>=2) {
			if(layerId!=463708883) {
			    throw new IllegalStateException();
			}
			if(client.cycle*939764361%50==0) {
			    if(layerId!=463708883) {
				throw new IllegalStateException();
			    }
			    if(-678502515*Constants.localPlayer.x>>7==Font2.sourceX*-707976655>>7) {
				if(layerId!=463708883) {
				    return;
				}
				if(-2131519623*ArchiveDecoder.instanceCount>>7==Constants.localPlayer.y*502098815>>7) {
				    break checkRegion;
				}
				if(layerId!=463708883) {
				    throw new IllegalStateException();
				}
			    }
			    int playerPlane = Constants.localPlayer.plane*-1060680325;
			    AudioBuffer.sendPacket(AsyncLoader.scene.baseX*-793021063+(Font2.sourceX*-707976655>>7),
				    -1567916071*AsyncLoader.scene.baseY+(ArchiveDecoder.instanceCount*-2131519623>>7), playerPlane, true, (byte)-79);
			}
		    }
		}
	    }
	    int plane;
	    if(!client.detachedCamera) {
		if(layerId!=463708883) {
		    return;
		}
		plane = GameState2.computeRouteDirection(-1407165623);
	    } else {
		plane = AsyncLoader.findReachableTile((byte)11);
	    }
	    int savedX = 1252753073*ClientHolder2.cameraX;
	    int savedY = -562752735*Camera.cameraY;
	    int savedZ = Camera.cameraZ*-232168375;
	    int savedPitch = Camera.pitch*-406904939;
	    int savedYaw = 388119823*Font2.cameraYaw;
	    // apply per-axis camera shake
	    for(int axis = 0; axis<5; axis++) {
		if(layerId!=463708883) {
		    throw new IllegalStateException();
		}
		if(client.shakeActive[axis]) {
		    int shake = (int)(Math.random()*(1+client.shakeJitter[axis]*2)-client.shakeJitter[axis]
			    +Math.sin(client.shakeCycle[axis]/100.0*client.shakeSpeed[axis])*client.shakeAmplitude[axis]);
		    if(0==axis) {
			if(layerId!=463708883) {
			    throw new IllegalStateException();
			}
			ClientHolder2.cameraX += -1880487343*shake;
		    }
		    if(1==axis) {
			Camera.cameraY += shake*-620482335;
		    }
		    if(axis==2) {
			if(layerId!=463708883) {
			    throw new IllegalStateException();
			}
			Camera.cameraZ += 519556601*shake;
		    }
		    if(3==axis) {
			if(layerId!=463708883) {
			    return;
			}
			Font2.cameraYaw = 1968509423*(388119823*Font2.cameraYaw+shake&2047);
		    }
		    if(4==axis) {
			if(layerId!=463708883) {
			    return;
			}
			Camera.pitch += -680578115*shake;
			if(Camera.pitch*-406904939<128) {
			    if(layerId!=463708883) {
				throw new IllegalStateException();
			    }
			    Camera.pitch = -1214652800;
			}
			if(Camera.pitch*-406904939>383) {
			    if(layerId!=463708883) {
				return;
			    }
			    Camera.pitch = 1331587011;
			}
		    }
		}
	    }
	    int mouseX = MouseInputHandler.savedMouseX*1356785139;
	    int mouseY = MouseInputHandler.savedMouseY*-1953188989;
	    GeometryUtil.enabled = false;
	    if(mouseX>=vx) {
		if(layerId!=463708883) {
		    throw new IllegalStateException();
		}
		if(mouseX<vx+vw) {
		    if(layerId!=463708883) {
			throw new IllegalStateException();
		    }
		    if(mouseY>=vy && mouseY<vh+vy) {
			if(layerId!=463708883) {
			    throw new IllegalStateException();
			}
			ViewportMouse.update(mouseX-vx, mouseY-vy, 1933049284);
			Iterator iterator = client.worldViews.iterator();
			while(iterator.hasNext()) {
			    if(layerId!=463708883) {
				throw new IllegalStateException();
			    }
			    WorldViewImpl view = (WorldViewImpl) iterator.next();
			    view.scene.checkClick(-978921491*view.plane, mouseX-vx, mouseY-vy);
			}
		    } else {
			ViewportMouse.isInViewport = false;
			ViewportMouse.entityCount = 0;
		    }
		} else {
		    ViewportMouse.isInViewport = false;
		    ViewportMouse.entityCount = 0;
		}
	    } else {
		ViewportMouse.isInViewport = false;
		ViewportMouse.entityCount = 0;
	    }
	    MouseState.sync(-1064992595);
	    Rasterizer2.fillRect(vx, vy, vw, vh, 0);
	    MouseState.sync(-1064992595);
	    int savedZoom = Rasterizer.getZoom();
	    Rasterizer.setAcceleration(FriendManager.cachedSender.highDetail);
	    Rasterizer.context.level = 1182407033*client.viewportZoom;
	    DrawMode mode;
	    if(client.worldViewId*1276664445==-1) {
		if(layerId!=463708883) {
		    throw new IllegalStateException();
		}
		mode = DrawMode.NORMAL;
	    } else {
		mode = DrawMode.HIGHLIGHT;
	    }
	    DrawMode drawMode = mode;
	    RenderState.applyDrawMode(AsyncLoader.scene.scene, drawMode);
	    // The scene's camera for the mouse ray over a view of the second kind
	    // (ItemCategory.updateTargetActions): the sines and cosines of this draw's pitch and yaw.
	    SceneCamera sceneCamera = AsyncLoader.scene.camera;
	    sceneCamera.x = Rasterizer.sineTable[Camera.pitch*-406904939];
	    sceneCamera.y = Rasterizer.cosineTable[Camera.pitch*-406904939];
	    sceneCamera.z = Rasterizer.sineTable[388119823*Font2.cameraYaw];
	    sceneCamera.pitch = Rasterizer.cosineTable[388119823*Font2.cameraYaw];
	    CollisionData2 scene = AsyncLoader.scene.scene;
	    boolean walking = scene.walkRequested;
	    scene.draw(ClientHolder2.cameraX*1252753073, -562752735*Camera.cameraY, Camera.cameraZ*-232168375, Camera.pitch*-406904939,
		    388119823*Font2.cameraYaw, plane, client.localX*2107480755, client.localY*-139590033, client.detachedCamera);
	    // A walk asked for by the menu ("Walk here") goes to the tile the draw found under the
	    // pointer; one that found none is dropped.
	    if(walking && !scene.walkRequested) {
		client.walkTo(scene.menuTileX, scene.menuTileY, 0, 0);
	    }
	    scene.walkRequested = false;
	    Rasterizer.setAcceleration(false);
	    if(client.postEffectsEnabled) {
		if(layerId!=463708883) {
		    throw new IllegalStateException();
		}
		Rasterizer2.applyPostEffects();
	    }
	    Rasterizer.context.level = savedZoom;
	    MouseState.sync(-1064992595);
	    WidgetScriptUtil.drawItems(AsyncLoader.scene, vx, vy, vw, vh, (byte)10);
	    for(int index = 0; index<IntStack.size(AsyncLoader.scene.zoneCache, -1632193794); index++) {
		if(layerId!=463708883) {
		    return;
		}
		PathfindingEntity entity = (PathfindingEntity) AsyncLoader.scene.baseChunks.findNode(AsyncLoader.scene.zoneCache.readAt(index, (short)222));
		if(null!=entity) {
		    if(layerId!=463708883) {
			throw new IllegalStateException();
		    }
		    WidgetScriptUtil.drawItems(entity.worldView, vx, vy, vw, vh, (byte)76);
		}
	    }
	    WorldViewImpl worldView = AsyncLoader.scene;
	    if(client.actionMode*-1091333719!=2) {
		if(layerId!=463708883) {
		    return;
		}
	    } else {
		int arrowX = (-249917077*client.hintArrowX-worldView.baseX*-793021063<<7)+819606429*client.hintArrowSubX;
		int arrowY = 1687394123*client.hintArrowSubY+(client.hintArrowY*-932559439-worldView.baseY*-1567916071<<7);
		ClientVersion.updateCameraTarget(worldView, arrowX, arrowY, arrowX, arrowY, 1196280434*client.hintArrowHeight, 0, (byte)42);
		if(client.offsetX*-93715511>-1) {
		    if(layerId!=463708883) {
			throw new IllegalStateException();
		    }
		    if(939764361*client.cycle%20<10) {
			ArrayUtils.entries[0].draw(-93715511*client.offsetX+vx-12, client.offsetY*886057491+vy-28);
		    }
		}
	    }
	    // The click marker (client.crossType), centred on the click, for CROSS_CYCLES client cycles
	    // a frame of its type's; after the last frame it is gone.
	    if(client.crossType!=0 && client.crossSprites!=null) {
		int frames = client.crossSprites.length/2;
		int frame = client.crossState/client.CROSS_CYCLES;
		if(frame<frames) {
		    Sprite cross = client.crossSprites[(client.crossType*1498558629-1)*frames+frame];
		    cross.draw(client.crossX*-1870365521-cross.maxWidth/2, client.crossY*-68039821-cross.maxHeight/2);
		    client.crossState += client.elapsedCycles*-1768378009;
		} else {
		    client.crossType = 0;
		}
	    }
	    Rasterizer.context.textureProvider.updateAndDraw(client.elapsedCycles*-1768378009, (byte)65);
	    Mode2.updateGoState(vx, vy, vw, vh, (byte)1);
	    ClientHolder2.cameraX = -1880487343*savedX;
	    Camera.cameraY = -620482335*savedY;
	    Camera.cameraZ = 519556601*savedZ;
	    Camera.pitch = -680578115*savedPitch;
	    Font2.cameraYaw = savedYaw*1968509423;
	    if(client.showLoadingMessage) {
		if(layerId!=463708883) {
		    throw new IllegalStateException();
		}
		if(ModeType.pool.getPendingCount(true, false, (byte)-13)==0) {
		    if(layerId!=463708883) {
			throw new IllegalStateException();
		    }
		    client.showLoadingMessage = false;
		}
	    }
	    if(client.showLoadingMessage) {
		if(layerId!=463708883) {
		    return;
		}
		Rasterizer2.fillRect(vx, vy, vw, vh, 0);
		Tooltip.drawTooltip(Strings.pendingText, false, 2001322426);
	    }
	    return;
	} catch (RuntimeException e) {
	    throw Mode3.wrapError(e, "cl.jq("+')');
	}
    }
}
