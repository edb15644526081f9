/**
 * One bomb or enemy slot of GameLoop. Every field is read and written there directly.
 */
public final class Sprite
{	/**
	 * Bombs: 0 free, 1 ticking, 2 exploding. Enemies: 0 gone, 1 killed, 2 walker, 3 bot, 4 cannon.
	 */
	public int state;
	public int tileX;
	public int tileY;
	/**
	 * 1 up, 2 right, 3 down, 4 left, as the player's facing.
	 */
	public int direction;
	/**
	 * Blast radius, 1 or 2: of a bomb, or of the bombs a cannon drops.
	 */
	public int blastType;
	public int frame;
	/**
	 * Bombs: the fuse count. Enemies: the pixel offset from the tile center along direction.
	 */
	public int progress;
	/**
	 * A cannon's two drop timers: 0 when ready, counting up after a drop.
	 */
	public int cooldown;
	public int cooldown2;
}
