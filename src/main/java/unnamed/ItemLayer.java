package unnamed;

/**
 * The ground items piled on one tile: up to three item models drawn at one point, with the pile's
 * scene tag. x, y and z are stored scaled (read times -310439053, 1675178913 and -418956347), as
 * are counter, the height the pile is raised by (read times 138009977), and tag (read times
 * 6168778998003613095L).
 */
public class ItemLayer {

	SceneEntity primary;

	SceneEntity secondary;

	SceneEntity tertiary;

	int x;

	int y;

	int z;

	int counter;

	long tag;
}
