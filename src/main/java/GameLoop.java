/*
 * Runs a grid-based bomb game on a MIDP Canvas. run is a fixed-delay loop: its first passes load
 * images and one of nine built-in layouts, and every later pass moves the player, ticks bombs and
 * steers enemies, then asks the canvas to repaint. paint reads the same fields to draw a loading
 * bar, the scrolling 20 px tile view with sprites and a lives and level readout, or an end image;
 * for an end image it clears running so the loop stops. The caller sets screenWidth, screenHeight
 * and levelNumber before run starts, and writes inputDir and dropRequest while it runs. grid holds
 * the layout indexed [x][y] with 101 marking bomb cells, two pools of 30 Sprite slots hold bombs
 * and enemies driven by their state numbers, and the private helpers report through the shared
 * found field.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameLoop implements Runnable
{
    /**
     * The canvas run asks to repaint after every pass; serviceRepaints on it makes the pass wait
     * for that request before sleeping.
     */
    public Canvas canvas; 

	//Image
	private Image playerImage;
	/**
	 * Unset until load step 9. Row 0 is a strip of 20 px cell tiles selected by grid value, and
	 * paint also draws the cell at column 0 of row 1 for enemies in state 1.
	 */
	private Image tileImage;
	/**
	 * Row 0 holds the 8 px wide digit glyphs that drawDigit cuts out. paint also shows a 46 x 7
	 * piece of the 7 px row below them beside the level number.
	 */
	private Image digitsImage;
	private Image heartImage;
	/**
	 * Drawn from column 0, with the row (20 px apart) picked by a ticking bomb's frame 0 to 2.
	 */
	private Image bombImage;
	/**
	 * Blast pieces in 20 px cells. paint uses row 1 on blast frame 2 and row 0 on frames 1 and 3.
	 */
	private Image blastImage;
	/**
	 * Column is direction - 1 and row is the walk frame. Rows 0 and 1 serve state 2 enemies and
	 * rows 2 and 3 serve state 3 enemies.
	 */
	private Image enemyImage;
	/**
	 * Same column layout as enemyImage, with rows 1 to 4 taken from the cannon's frame.
	 */
	private Image cannonImage;
	/**
	 * An 80 x 80 picture drawn centred over the player while hitTimer is non-zero.
	 */
	private Image bloodImage;
	/**
	 * Shown centred once gameResult is -105.
	 */
	private Image gameOverImage;
	/**
	 * Shown when gameResult is 105 and levelNumber is below 9; winImage replaces it from 9 up.
	 */
	private Image nextLevelImage;
	private Image winImage;

	//Main
    public boolean running;
	/**
	 * Milliseconds slept at the end of each pass. With 100 there are at most ten passes a second,
	 * so every timer counted in passes lasts at least that many tenths of a second.
	 */
	private int frameDelay;
	/**
	 * Counts passes from 0 and stops at 20. Values 1 to 11 load images and the layout, paint shows
	 * the loading screen up to 12, and the game update runs above 12.
	 */
	private int loadStep;

	//Sys
	public int screenWidth;
	/**
	 * Both screen sizes must be set before run starts, because run derives the view size from them
	 * only once.
	 */
	public int screenHeight;
	/**
	 * Direction the player holds: 0 idle, 1 up, 2 right, 3 down, 4 left. Read on every update; any
	 * other value moves nothing and leaves animFrame unchanged.
	 */
	public int inputDir;
	/**
	 * Set to 1 to ask for a bomb. The update clears it whether or not the cooldown allowed a drop,
	 * so presses during the cooldown are lost. A request made while the update is frozen waits
	 * until play resumes.
	 */
	public int dropRequest;
	/**
	 * 0 while playing, 105 once every enemy slot has reached state 0, and -105 once lives run out.
	 * Any non-zero value freezes the update and makes paint stop the loop.
	 */
	public int gameResult;
	/**
	 * 0 means a drop is allowed. A drop sets it to 1, and it then counts up once per update until
	 * it passes animLimit.
	 */
	public int bombCooldown;
	/**
	 * Picks the layout in loadLevel (1 to 9) and is drawn as two digits. paint also uses it to
	 * choose between the next-level and win images.
	 */
	public int levelNumber;
	/**
	 * run sets 3 and the layout then overrides it. Each finished hit takes one, and reaching 0 or
	 * less ends the game.
	 */
	public int lives;
	/**
	 * Loading percentage. It is also the pixel width of the fill inside the 100 px loading bar.
	 */
	public int loadProgress;

	/**
	 * Highest column and row index of the layout, both inclusive. A 10 x 10 map uses grid indices
	 * 0 to 10, with the border on 0 and on 10.
	 */
	public int mapWidth;
	public int mapHeight;
	/**
	 * The player's tile. The exact position adds moveOffset pixels along facing's axis.
	 */
	private int playerX;
	private int playerY;
	/**
	 * Same 1 to 4 codes as inputDir. It chooses the axis moveOffset lies on and the column of the
	 * player sprite, and enemies' random direction draws also fall back to it.
	 */
	private int facing;
	/**
	 * Pixel offset from the tile centre, positive to the right or down. It stays between -10 and
	 * 10 because the tile index moves whenever it passes half a tile.
	 */
	private int moveOffset;
	/**
	 * Row of the player sprite: 0 while standing, 1 to 4 cycling while walking.
	 */
	private int animFrame;
	/**
	 * Radius, 1 or 2, of the player's bombs and of the blast pictures paint draws.
	 */
	private int bombRadius;
	/**
	 * Tiles drawn on each side of the player. It is one more than fits, so cells scrolled in at
	 * the edges are already drawn.
	 */
	private int halfViewWidth;
	private int halfViewHeight;
	/**
	 * Scratch flag shared by the level-clear scan in run, by detonate, and by checkEnemyThreat,
	 * checkPlayerThreat and checkCellDanger. Each reader clears it before starting the checks that
	 * set it.
	 */
	private int found;
	/**
	 * 0 normally. A hit sets it to 1 and each pass counts it up, freezing the whole update until
	 * it passes 10.
	 */
	private int hitTimer;
	/**
	 * Shared length, in updates, of the bomb fuse, the player's drop cooldown and both cannon
	 * cooldowns.
	 */
	private int animLimit;
	/**
	 * Bomb pool: state 0 free, 1 ticking, 2 exploding. addBomb takes the first free slot and
	 * clearDeadBombs moves live bombs toward the front.
	 */
	public Sprite bombs[];
	/**
	 * Enemy pool walked with the same index as bombs. State 0 is gone, 1 is hit and waiting for
	 * the player to walk over it, 2 is a walker, 3 is a walker that passes cells of value 3, and 4
	 * is a faster cannon that drops bombs.
	 */
	public Sprite enemies[];
	/**
	 * Layout indexed [x][y]. Values are 0 open, 1 and 2 solid, 3 a block that blasts clear, and
	 * 101 a cell holding a bomb. The 21 x 21 size caps mapWidth and mapHeight at 20.
	 */
	public int grid[][];
	//----------------------------------------------------------------------------------------
	public GameLoop(Canvas newCanvas)
	{	this.grid = new int[21][21];
		this.canvas = newCanvas;
		// Every slot of both pools gets an object here, so run, paint and the helpers read any
		// slot without null checks and afterwards only change slot fields.
		this.bombs = new Sprite[30];
		this.bombs[0] = new Sprite();
		this.bombs[1] = new Sprite();
		this.bombs[2] = new Sprite();
		this.bombs[3] = new Sprite();
		this.bombs[4] = new Sprite();
		this.bombs[5] = new Sprite();
		this.bombs[6] = new Sprite();
		this.bombs[7] = new Sprite();
		this.bombs[8] = new Sprite();
		this.bombs[9] = new Sprite();
		this.bombs[10] = new Sprite();
		this.bombs[11] = new Sprite();
		this.bombs[12] = new Sprite();
		this.bombs[13] = new Sprite();
		this.bombs[14] = new Sprite();
		this.bombs[15] = new Sprite();
		this.bombs[16] = new Sprite();
		this.bombs[17] = new Sprite();
		this.bombs[18] = new Sprite();
		this.bombs[19] = new Sprite();	
		this.bombs[20] = new Sprite();	
		this.bombs[21] = new Sprite();
		this.bombs[22] = new Sprite();
		this.bombs[23] = new Sprite();
		this.bombs[24] = new Sprite();
		this.bombs[25] = new Sprite();
		this.bombs[26] = new Sprite();
		this.bombs[27] = new Sprite();
		this.bombs[28] = new Sprite();
		this.bombs[29] = new Sprite();
		
		// Enemies get the same 30 slots because run and paint walk both pools with one index from
		// 0 to 29.
		this.enemies = new Sprite[30];
		this.enemies[0] = new Sprite();
		this.enemies[1] = new Sprite();
		this.enemies[2] = new Sprite();
		this.enemies[3] = new Sprite();
		this.enemies[4] = new Sprite();
		this.enemies[5] = new Sprite();
		this.enemies[6] = new Sprite();
		this.enemies[7] = new Sprite();
		this.enemies[8] = new Sprite();
		this.enemies[9] = new Sprite();
		this.enemies[10] = new Sprite();
		this.enemies[11] = new Sprite();
		this.enemies[12] = new Sprite();
		this.enemies[13] = new Sprite();
		this.enemies[14] = new Sprite();
		this.enemies[15] = new Sprite();
		this.enemies[16] = new Sprite();
		this.enemies[17] = new Sprite();
		this.enemies[18] = new Sprite();
		this.enemies[19] = new Sprite();	
		this.enemies[20] = new Sprite();	
		this.enemies[21] = new Sprite();
		this.enemies[22] = new Sprite();
		this.enemies[23] = new Sprite();
		this.enemies[24] = new Sprite();
		this.enemies[25] = new Sprite();
		this.enemies[26] = new Sprite();
		this.enemies[27] = new Sprite();
		this.enemies[28] = new Sprite();
		this.enemies[29] = new Sprite();
	}

	/**
	 * Body of the game loop. Each pass does one load step or one game update, requests a repaint
	 * and waits for it, sleeps frameDelay ms and advances loadStep. Play starts on the 14th pass
	 * (loadStep 13), about 1.3 s in at 100 ms per pass, and the loop ends after a pass in which
	 * running has been cleared.
	 */
	public final void run()
	{	
		int i = 0;
		// paint clears this when it draws an end screen; the while test sees that after the sleep.
		running = true;

		//Main------------------------------------------------------------------------------
		this.frameDelay = 100;		
		this.gameResult = 0;
		this.lives = 3;
		this.loadStep = 0;
		this.playerX = 1;
		this.playerY = 1;
		this.facing = 2;
		this.moveOffset = 0;
		this.animFrame = 2;
		// Player bombs have radius 1 here. Layouts 4 to 9 raise bombRadius to 2.
		this.bombRadius = 1;
		this.bombCooldown = 0;
		this.hitTimer = 0;
		this.animLimit = 25;
		// Derived once from the screen size. Example: a 176 x 208 screen gives 176 / 20 = 8, 8 / 2
		// = 4, plus 1 = 5 columns each side, and 208 / 20 = 10, 10 / 2 + 1 = 6 rows each side.
		this.halfViewWidth = (this.screenWidth / 20) / 2 + 1;
		this.halfViewHeight = (this.screenHeight / 20) / 2 + 1;
		
		//Loop------------------------------------------------------------------------------	
		Random rand = new Random();
		// One Random made before the loop serves every enemy's direction draws for the whole run.
		while(running)
	    {	try
	    	{	//Load Textures
	    		// Each load step runs on one pass; steps 0, 6 and 12 load nothing and only give
	    		// the loading screen another frame. An IOException skips the rest of the try, so
	    		// in steps 3, 4 and 7 a failed first image also leaves the later images of that
	    		// step unset, and loadStep still advances.
	    		if(this.loadStep == 1)
	    		{	this.playerImage = Image.createImage("/sold.png");
	    			this.loadProgress = 10;
	    		}
	    		if(this.loadStep == 2)
	    		{	this.heartImage = Image.createImage("/heart.png");
	    			this.loadProgress = 20;
	    		}
	    		if(this.loadStep == 3)
	    		{	this.digitsImage = Image.createImage("/cifr.png");
	    			this.loadProgress = 30;
	    		}
	    		if(this.loadStep == 3)
	    		{	this.bloodImage = Image.createImage("/blood.png");
	    			this.loadProgress = 30;
	    		}
	    		if(this.loadStep == 4)
	    		{	this.bombImage = Image.createImage("/bomb.png");
	    			this.loadProgress = 40;
	    		}
	    		if(this.loadStep == 4)
	    		{	this.nextLevelImage = Image.createImage("/next.png");
	    			this.loadProgress = 40;
	    		}
	    		if(this.loadStep == 4)
	    		{	this.winImage = Image.createImage("/win.png");
	    			this.loadProgress = 40;
	    		}
	    		if(this.loadStep == 5)
	    		{	this.blastImage = Image.createImage("/vzriv.png");
	    			this.loadProgress = 50;
	    		}
	    		if(this.loadStep == 7)
	    		{	this.gameOverImage = Image.createImage("/end.png");
	    			this.loadProgress = 70;
	    		}
	    		if(this.loadStep == 7)
	    		{	this.cannonImage = Image.createImage("/cors.png");
	    			this.loadProgress = 70;
	    		}
	    		if(this.loadStep == 8)
	    		{	this.enemyImage = Image.createImage("/mouse.png");
	    			this.loadProgress = 80;
	    		}
	    		if(this.loadStep == 9)
	    		{	this.tileImage = Image.createImage("/all.png");
	    			this.loadProgress = 85;
	    		}
	    		// Runs after every image is loaded and needs levelNumber set. It overwrites lives,
	    		// and for some layouts bombRadius, as set at the top of run. Exceptions other than
	    		// IOException from it are not caught here.
	    		if(this.loadStep == 10)
	    		{	loadLevel();
	    			this.loadProgress = 90;
	    		}
	    		// 100 appears at step 11, and step 12 paints the full bar once more before play
	    		// starts.
	    		if(this.loadStep == 11)
	    		{	this.loadProgress = 100;
	    		}
	    	}
	    	catch(IOException exception)
	    	{	System.out.println(exception.getMessage());
	    	}
	    			
	    		//Level Manipulation
	    		if(this.loadStep > 12)
	    		{	//Проверяем уничтожение
	    			// Any slot other than 0 keeps the level going, including state 1 enemies the
	    			// player has not walked over yet. 105 is set only when all 30 slots read 0.
	    			this.found = 0;
	    			for(i = 0; i <= 29; i++)
	    			{	if(this.enemies[i].state != 0)
	    				{	this.found = 1;
	    				}
	    			}
	    			if(this.found == 0)
	    			{	this.gameResult = 105; 
	    			}

	    			
	    			// Trace: a hit sets 1 during pass t. Passes t + 1 to t + 10 raise it to 2
	    			// through 11, and at 11 the test below ends the hit, so the player is frozen
	    			// for ten passes.
	    			if(this.hitTimer > 0)
	    			{	this.hitTimer++;
	    			}
	    			if(this.hitTimer > 10)
	    			{	this.hitTimer = 0;
	    				// The respawn at tile (1, 1), centred and facing right, runs even on the
	    				// last life; gameResult then keeps play stopped.
	    				this.lives--;
	    				if(this.lives <= 0)
	    				{	//Проиграли
	    					this.gameResult = -105;
	    				}
	    				this.playerX = 1;
	    				this.playerY = 1;
	    				this.moveOffset = 0;
	    				this.facing = 2;
	    			}
	    			
	    			// Everything below, including bombs, enemies and drop requests, is skipped
	    			// while a hit runs or once a result is set, so the whole board pauses, not
	    			// only the player.
	    			if(this.hitTimer == 0 & this.gameResult == 0)
	    			{	//Stop animation when idle
	    				// Releasing the direction only resets the animation. moveOffset is kept,
	    				// so the player can stop between two tiles and later resume from there.
	    				if(this.inputDir == 0)
	    				{	this.animFrame = 0;
	    				}
	    				// Treats an offset of -2 or -1 as centred. In the four direction blocks
	    				// below, facing switches to the other axis only while moveOffset is 0;
	    				// otherwise it flips to the opposite direction on the same axis.
	    				// moveOffset therefore always lies along facing's axis, which paint relies
	    				// on.
	    				if(this.moveOffset >= -2 & this.moveOffset < 0)
	    				{	this.moveOffset = 0;
	    				}
	    				//Up
	    				if(this.inputDir == 1)
	    				{	if(this.moveOffset != 0 & this.facing == 1)
	    					{	this.moveOffset = this.moveOffset - 4;
	    						// The walk cycle runs 1 to 4 and wraps at 5; 0 is kept for
	    						// standing still or pushing against a closed cell.
	    						this.animFrame++;
	    						if(this.animFrame >= 5)
	    						{	this.animFrame = 1;
	    						}
	    						
	    					}
	    					// Trace from the centre: -4, -8, then -12 passes -10 and becomes 8
	    					// with playerY one lower, then 4 and 0. The tile index switches
	    					// halfway across, not at arrival.
	    					if(this.moveOffset < -10)
	    					{	this.moveOffset = this.moveOffset + 20;
	    						this.playerY--;
	    					}
	    					// A turn at the centre and the first step happen in the same pass,
	    					// because the test below already sees the new facing.
	    					if(this.moveOffset == 0 & this.facing != 1)
	    					{	this.facing = 1;
	    					}
	    					// Only a 0 cell can be entered, so solid cells, blocks and bombs all
	    					// stop the player. The player's own cell is never tested, which lets
	    					// it walk off a bomb it has just dropped.
	    					if(this.moveOffset == 0 & this.facing == 1)
	    					{	if(this.grid[this.playerX][this.playerY - 1] == 0)
	    						{	this.moveOffset = this.moveOffset - 4;
	    							this.animFrame++;
		    						if(this.animFrame >= 5)
		    						{	this.animFrame = 1;
		    						}
	    						}
	    						else
	    						{	this.animFrame = 0;
	    						}
	    					}
	    					// Pressing up while off-centre on another axis. When facing down,
	    					// facing simply flips to up. The offset then falls by 4 per pass
	    					// through the first test above, so the player heads up from wherever
	    					// it stands.
	    					if(this.moveOffset != 0 & this.facing != 1)
	    					{	if(this.facing == 3)
	    						{	this.facing = 1;
	    							this.animFrame = 0;
	    						}
	    						// Facing right, a positive offset means the player is still right
	    						// of playerX's centre, and a negative one means it has crossed
	    						// into playerX from the left. Example: offset 8 with the cell
	    						// above playerX + 1 open becomes 12, wraps to -8 with playerX + 1,
	    						// and a later test in the same pass moves it to -4 if the cell
	    						// above the new tile is open. At 0 the player turns up.
	    						if(this.facing == 2)
	    						{	//Right to Up
	    							if(this.moveOffset > 0 & this.grid[this.playerX + 1][this.playerY - 1] == 0)
	    							{	this.moveOffset = this.moveOffset + 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    								if(this.moveOffset > 10)
	    								{	this.moveOffset = this.moveOffset - 20;
	    									this.playerX++;
	    								}
	    							}
	    							// Right of centre, with the cell above this tile open: facing
	    							// becomes 4, so the left-to-up block below runs in the same
	    							// pass and steps back toward the centre on the same axis.
	    							if(this.moveOffset > 0 & this.grid[this.playerX][this.playerY - 1] == 0)
	    							{	this.facing = 4;
	    							}
	    							if(this.moveOffset < 0 & this.grid[this.playerX][this.playerY - 1] == 0)
	    							{	this.moveOffset = this.moveOffset + 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    							}
	    							if(this.moveOffset == 0 & this.grid[this.playerX][this.playerY - 1] == 0)
	    							{	this.facing = 1;
	    							}
	    						}
	    						// Mirror for a player facing left. It keeps going into playerX - 1
	    						// when the cell above that tile is open, steps back to the centre
	    						// when the cell above playerX is open, and turns up once centred.
	    						// With neither cell open it stays put.
	    						if(this.facing == 4)
	    						{	//Left to Up
	    							if(this.moveOffset < 0 & this.grid[this.playerX - 1][this.playerY - 1] == 0)
	    							{	this.moveOffset = this.moveOffset - 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    								if(this.moveOffset < -10)
	    								{	this.moveOffset = this.moveOffset + 20;
	    									this.playerX--;
	    								}
	    							}
	    							if(this.moveOffset < 0 & this.grid[this.playerX][this.playerY - 1] == 0)
	    							{	this.facing = 2;
	    							}
	    							if(this.moveOffset > 0 & this.grid[this.playerX][this.playerY - 1] == 0)
	    							{	this.moveOffset = this.moveOffset - 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    							}
	    							if(this.moveOffset == 0 & this.grid[this.playerX][this.playerY - 1] == 0)
	    							{	this.facing = 1;
	    							}
	    						}
	    					}
	    				}
	    				//Right
	    				if(this.inputDir == 2)
	    				{	if(this.moveOffset != 0 & this.facing == 2)
	    					{	this.moveOffset = this.moveOffset + 4;
	    						this.animFrame++;
	    						if(this.animFrame >= 5)
	    						{	this.animFrame = 1;
	    						}
	    					}
	    					// Trace from the centre with the right cell open: 4, 8, then 12 passes
	    					// 10 and becomes -8 with playerX + 1, then -4 and 0. While the key is
	    					// held, the pass that reaches 0 also takes the next first step, so
	    					// each further tile takes four passes.
	    					if(this.moveOffset > 10)
	    					{	this.moveOffset = this.moveOffset - 20;
	    						this.playerX++;
	    					}
	    					if(this.moveOffset == 0 & this.facing != 2)
	    					{	this.facing = 2;
	    					}
	    					if(this.moveOffset == 0 & this.facing == 2)
	    					{	if(this.grid[this.playerX + 1][this.playerY] == 0)
	    						{	this.moveOffset = this.moveOffset + 4;
	    							this.animFrame++;
		    						if(this.animFrame >= 5)
		    						{	this.animFrame = 1;
		    						}
	    						}
	    						else
	    						{	this.animFrame = 0;
	    						}
	    					}
	    					// Facing up, a negative offset means the player is above playerY's
	    					// centre, and a positive one means it has entered playerY from below.
	    					// It keeps climbing when the cell right of playerY - 1 is open, flips
	    					// to down to return when the cell right of playerY is open, and faces
	    					// right once centred beside an open cell.
	    					if(this.moveOffset != 0 & this.facing != 2)
	    					{	if(this.facing == 1)
	    						{	//Up to Right
	    							if(this.moveOffset < 0 & this.grid[this.playerX + 1][this.playerY - 1] == 0)
	    							{	this.moveOffset = this.moveOffset - 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    								if(this.moveOffset < -10)
	    								{	this.moveOffset = this.moveOffset + 20;
	    									this.playerY--;
	    								}
	    							}
	    							if(this.moveOffset < 0 & this.grid[this.playerX + 1][this.playerY] == 0)
	    							{	this.facing = 3;
	    							}
	    							if(this.moveOffset > 0 & this.grid[this.playerX + 1][this.playerY] == 0)
	    							{	this.moveOffset = this.moveOffset - 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    							}
	    							if(this.moveOffset == 0 & this.grid[this.playerX + 1][this.playerY] == 0)
	    							{	this.facing = 2;
	    							}
	    						}
	    						// Mirror for a player facing down. It continues into playerY + 1
	    						// when the cell to the right of that tile is open, otherwise
	    						// returns toward the centre beside an open right cell, then faces
	    						// right at 0.
	    						if(this.facing == 3)
	    						{	//Down to Right
	    							if(this.moveOffset > 0 & this.grid[this.playerX + 1][this.playerY + 1] == 0)
	    							{	this.moveOffset = this.moveOffset + 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    								if(this.moveOffset > 10)
	    								{	this.moveOffset = this.moveOffset - 20;
	    									this.playerY++;
	    								}
	    							}
	    							if(this.moveOffset > 0 & this.grid[this.playerX + 1][this.playerY] == 0)
	    							{	this.facing = 1;
	    							}
	    							if(this.moveOffset < 0 & this.grid[this.playerX + 1][this.playerY] == 0)
	    							{	this.moveOffset = this.moveOffset + 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    							}
	    							if(this.moveOffset == 0 & this.grid[this.playerX + 1][this.playerY] == 0)
	    							{	this.facing = 2;
	    							}
	    						}
	    						// Pressing right while facing left only flips facing. The offset
	    						// then rises by 4 per pass from wherever it stands.
	    						if(this.facing == 4)
	    						{	//Left to Right
	    							this.facing = 2;
	    							this.animFrame = 0;
	    						}
	    					}
	    				}
	    				//Down
	    				if(this.inputDir == 3)
	    				{	if(this.moveOffset != 0 & this.facing == 3)
	    					{	this.moveOffset = this.moveOffset + 4;
	    						this.animFrame++;
	    						if(this.animFrame >= 5)
	    						{	this.animFrame = 1;
	    						}
	    					}
	    					// Same half-tile switch as moving right: 4, 8, then 12 becomes -8 with
	    					// playerY + 1, then -4 and 0.
	    					if(this.moveOffset > 10)
	    					{	this.moveOffset = this.moveOffset - 20;
	    						this.playerY++;
	    					}
	    					if(this.moveOffset == 0 & this.facing != 3)
	    					{	this.facing = 3;
	    					}
	    					if(this.moveOffset == 0 & this.facing == 3)
	    					{	if(this.grid[this.playerX][this.playerY + 1] == 0)
	    						{	this.moveOffset = this.moveOffset + 4;
	    							this.animFrame++;
		    						if(this.animFrame >= 5)
		    						{	this.animFrame = 1;
		    						}
	    						}
	    						else
	    						{	this.animFrame = 0;
	    						}
	    					}
	    					// Mirror of the up case for down. From up it is a plain flip. From
	    					// left or right, the player either continues into the next tile or
	    					// returns to the centre, depending on which tile has an open cell
	    					// below it.
	    					if(this.moveOffset != 0 & this.facing != 3)
	    					{	if(this.facing == 1)
	    						{	this.facing = 3;
	    							this.animFrame = 0;
	    						}
	    						if(this.facing == 2)
	    						{	//Right to Down
	    							if(this.moveOffset > 0 & this.grid[this.playerX + 1][this.playerY + 1] == 0)
	    							{	this.moveOffset = this.moveOffset + 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    								if(this.moveOffset > 10)
	    								{	this.moveOffset = this.moveOffset - 20;
	    									this.playerX++;
	    								}
	    							}
	    							if(this.moveOffset > 0 & this.grid[this.playerX][this.playerY + 1] == 0)
	    							{	this.facing = 4;
	    							}
	    							if(this.moveOffset < 0 & this.grid[this.playerX][this.playerY + 1] == 0)
	    							{	this.moveOffset = this.moveOffset + 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    							}
	    							if(this.moveOffset == 0 & this.grid[this.playerX][this.playerY + 1] == 0)
	    							{	this.facing = 3;
	    							}
	    						}
	    						if(this.facing == 4)
	    						{	//Left to Down
	    							if(this.moveOffset < 0 & this.grid[this.playerX - 1][this.playerY + 1] == 0)
	    							{	this.moveOffset = this.moveOffset - 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    								if(this.moveOffset < -10)
	    								{	this.moveOffset = this.moveOffset + 20;
	    									this.playerX--;
	    								}
	    							}	
	    							if(this.moveOffset < 0 & this.grid[this.playerX][this.playerY + 1] == 0)
	    							{	this.facing = 2;
	    							}
	    							if(this.moveOffset > 0 & this.grid[this.playerX][this.playerY + 1] == 0)
	    							{	this.moveOffset = this.moveOffset - 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    							}
	    							if(this.moveOffset == 0 & this.grid[this.playerX][this.playerY + 1] == 0)
	    							{	this.facing = 3;
	    							}
	    						}
	    					}
	    				}
	    				//Left
	    				if(this.inputDir == 4)
	    				{	if(this.moveOffset != 0 & this.facing == 4)
	    					{	this.moveOffset = this.moveOffset - 4;
	    						this.animFrame++;
	    						if(this.animFrame >= 5)
	    						{	this.animFrame = 1;
	    						}
	    					}
	    					// Leftward wrap: -4, -8, then -12 becomes 8 with playerX - 1, then 4
	    					// and 0.
	    					if(this.moveOffset < -10)
	    					{	this.moveOffset = this.moveOffset + 20;
	    						this.playerX--;
	    					}
	    					if(this.moveOffset == 0 & this.facing != 4)
	    					{	this.facing = 4;
	    					}
	    					if(this.moveOffset == 0 & this.facing == 4)
	    					{	if(this.grid[this.playerX - 1][this.playerY] == 0)
	    						{	this.moveOffset = this.moveOffset - 4;
	    							this.animFrame++;
		    						if(this.animFrame >= 5)
		    						{	this.animFrame = 1;
		    						}
	    						}
	    						else
	    						{	this.animFrame = 0;
	    						}
	    					}
	    					// Mirror of the right case for left. It checks the cells left of the
	    					// current row and of the row the player is leaving toward.
	    					if(this.moveOffset != 0 & this.facing != 4)
	    					{	if(this.facing == 1)
	    						{	//Up to Left
	    							if(this.moveOffset < 0 & this.grid[this.playerX - 1][this.playerY - 1] == 0)
	    							{	this.moveOffset = this.moveOffset - 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    								if(this.moveOffset < -10)
	    								{	this.moveOffset = this.moveOffset + 20;
	    									this.playerY--;
	    								}
	    							}	
	    							if(this.moveOffset < 0 & this.grid[this.playerX - 1][this.playerY] == 0)
	    							{	this.facing = 3;
	    							}
	    							if(this.moveOffset > 0 & this.grid[this.playerX - 1][this.playerY] == 0)
	    							{	this.moveOffset = this.moveOffset - 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    							}
	    							if(this.moveOffset == 0 & this.grid[this.playerX - 1][this.playerY] == 0)
	    							{	this.facing = 4;
	    							}
	    						}
	    						if(this.facing == 3)
	    						{	//Down to Left
	    							if(this.moveOffset > 0 & this.grid[this.playerX - 1][this.playerY + 1] == 0)
	    							{	this.moveOffset = this.moveOffset + 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    								if(this.moveOffset > 10)
	    								{	this.moveOffset = this.moveOffset - 20;
	    									this.playerY++;
	    								}
	    							}
	    							if(this.moveOffset > 0 & this.grid[this.playerX - 1][this.playerY] == 0)
	    							{	this.facing = 1;
	    							}
	    							if(this.moveOffset < 0 & this.grid[this.playerX - 1][this.playerY] == 0)
	    							{	this.moveOffset = this.moveOffset + 4;
	    								this.animFrame++;
			    						if(this.animFrame >= 5)
			    						{	this.animFrame = 1;
			    						}
	    							}
	    							if(this.moveOffset == 0 & this.grid[this.playerX - 1][this.playerY] == 0)
	    							{	this.facing = 4;
	    							}
	    						}
	    						if(this.facing == 2)
	    						{	//Right to Left
	    							// Pressing left while facing right only flips facing. The
	    							// offset then falls by 4 per pass from wherever it stands.
	    							this.facing = 4;
	    							this.animFrame = 0;
	    						}
	    					}
	    				}
	    				// Trace: a drop in pass T sets 1, so at T + k the value is k + 1. It
	    				// passes animLimit at T + 25 and resets, and the drop test later in that
	    				// same pass may fire again, so player bombs are at least 25 passes apart.
	    				if(this.bombCooldown != 0)
	    				{	this.bombCooldown++;
	    				}
	    				if(this.bombCooldown > this.animLimit)
	    				{	this.bombCooldown = 0;
	    				}
	    				
	    				// One sweep updates bomb i and then enemy i. A blast resolved at slot i
	    				// therefore sees enemies with higher indices before they move this pass.
	    				for(i = 0; i <= 29; i++)
	    				{	if(this.bombs[i].state == 1)
	    					{	this.bombs[i].frame++;
	    	    				// progress counts fuse passes, while frame cycles 0, 1, 2 for the
	    	    				// ticking picture.
	    	    				this.bombs[i].progress++;
	    						if(this.bombs[i].frame >= 3)
	    						{	this.bombs[i].frame = 0;
	    						}
	    					}
	    					
	    					// addBomb starts progress at 1. It reaches 26, above animLimit, about
	    					// 25 passes later, and the bomb becomes a blast.
	    					if(this.bombs[i].progress > this.animLimit & this.bombs[i].state == 1)
	    					{	this.bombs[i].state = 2;
	    						this.bombs[i].frame = 0;
	    					}
	    					// frame was reset to 0 and is raised to 1 in this same pass, so the
	    					// blast is drawn with frames 1, 2 and 3. Damage is applied on the pass
	    					// that raises frame to 4.
	    					if(this.bombs[i].state == 2)
	    					{	this.bombs[i].frame++;
	    						if(this.bombs[i].frame > 3)
	    						{	this.bombs[i].state = 0;
	    							// The bomb's cell returns to 0 before detonate, so it can be
	    							// entered again from the next update on.
	    							this.grid[this.bombs[i].tileX][this.bombs[i].tileY] = 0;
	    							this.detonate(this.bombs[i].tileX, this.bombs[i].tileY, this.bombs[i].blastType);
	    							// Packs live bombs after each explosion; the bomb that sat in
	    							// slot i + 1 now sits in slot i.
	    							this.clearDeadBombs();
	    						}
	    					}
	    						    				
	    					// Walking over a state 1 enemy removes it, but only while the player
	    					// is within 4 px of that tile's centre.
	    					if(this.enemies[i].state == 1 & 
	    							this.enemies[i].tileX == this.playerX & 
	    							this.enemies[i].tileY == this.playerY & 
	    							this.moveOffset >= -4 & 
	    							this.moveOffset <= 4)
	    					{	
	    						this.enemies[i].state = 0;
	    					}
	    					// Walkers in states 2 and 3 hurt on tile equality alone, without
	    					// looking at offsets. Cannons do not hurt by contact.
	    					if((this.enemies[i].state == 2 | this.enemies[i].state == 3) & 
	    							this.enemies[i].tileX == this.playerX & 
	    							this.enemies[i].tileY == this.playerY)
	    					{	this.hitTimer = 1;
	    					}
	    					
	    					//2 - WALK
	    					if(this.enemies[i].state == 2)
	    					{	this.enemies[i].frame++;
	    						// Two-frame walk cycle, 0 and 1.
	    						if(this.enemies[i].frame >= 2)
	    						{	this.enemies[i].frame = 0;
	    						}
	    						// Walkers move 2 px per pass. Trace upward: -2, -4, ..., -12
	    						// passes -10 and becomes 8 with tileY - 1, then 6, 4, 2 and 0. At
	    						// 0 a new direction is chosen, so one tile takes ten steps.
	    						if(this.enemies[i].progress != 0)
	    						{	if(this.enemies[i].direction == 1)
	    							{	this.enemies[i].progress = this.enemies[i].progress - 2;
	    								if(this.enemies[i].progress < -10)
	    								{	this.enemies[i].progress = this.enemies[i].progress + 20;
	    									this.enemies[i].tileY--;
	    								}
	    							}
	    							if(this.enemies[i].direction == 2)
	    							{	this.enemies[i].progress = this.enemies[i].progress + 2;
	    								if(this.enemies[i].progress > 10)
	    								{	this.enemies[i].progress = this.enemies[i].progress - 20;
	    									this.enemies[i].tileX++;
	    								}
	    							}
	    							if(this.enemies[i].direction == 3)
	    							{	this.enemies[i].progress = this.enemies[i].progress + 2; 
	    								if(this.enemies[i].progress > 10)
	    								{	this.enemies[i].progress = this.enemies[i].progress - 20;
	    									this.enemies[i].tileY++;
	    								}
	    							}	
	    							if(this.enemies[i].direction == 4)
	    							{	this.enemies[i].progress = this.enemies[i].progress - 2;
	    								if(this.enemies[i].progress < -10)
	    								{	this.enemies[i].progress = this.enemies[i].progress + 20;
	    									this.enemies[i].tileX--;
	    								}
	    							}
	    						}
	    						else if(this.enemies[i].progress == 0)
	    						{	//Look at Player	
	    							// At a tile centre the walker first looks along its row and
	    							// column. If the player is at most 5 tiles away in a straight
	    							// line and every cell on the way is 0, it walks toward the
	    							// player. blocked is shared by the four tests, but only one
	    							// can match because the player lies on one side.
	    							int blocked = 0;
	    							int chosen = 0;
	    							int j = 0;
	    							int k = 0;
	    							if(this.enemies[i].tileX == this.playerX |
	    							   this.enemies[i].tileY == this.playerY)
	    							{	if(this.enemies[i].tileY == this.playerY && 
	    							   	   this.enemies[i].tileX - this.playerX > 0 && 
	    							   	   this.enemies[i].tileX - this.playerX <= 5)
	    							   	{	k = this.enemies[i].tileX - this.playerX;
	    							   		// j runs from 1 to k, so the player's own cell is
	    							   		// scanned too; a bomb marker under the player hides it
	    							   		// from walkers.
	    							   		for(j = 1; blocked == 0 & j <= k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX - j][this.enemies[i].tileY] != 0)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 4;
	    							   			// Setting the first 2 px step here starts the move:
	    							   			// on the next pass progress is non-zero and the
	    							   			// branch above carries it on.
	    							   			this.enemies[i].progress = -2;
	    							   			chosen = 1;
	    							   		}
	    							   	}
	    							   	
	    							   	if(this.enemies[i].tileY == this.playerY && 
										   this.playerX - this.enemies[i].tileX > 0 &&
										   this.playerX - this.enemies[i].tileX <= 5)
	    							   	{	k = this.playerX - this.enemies[i].tileX;
	    							   		for(j = 1; blocked == 0 & j <= k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX + j][this.enemies[i].tileY] != 0)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 2;
	    							   			this.enemies[i].progress = 2;
	    							   			chosen = 1;
	    							   		}
	    							   	}
	    							   	if(this.enemies[i].tileX == this.playerX && 
	    							   	   this.enemies[i].tileY - this.playerY > 0 && 
	    							   	   this.enemies[i].tileY - this.playerY <= 5)
	    							   	{	k = this.enemies[i].tileY - this.playerY;
	    							   		for(j = 1; blocked == 0 & j <= k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX][this.enemies[i].tileY - j] != 0)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 1;
	    							   			this.enemies[i].progress = -2;
	    							   			chosen = 1;
	    							   		}
	    							   	}
	    							   	if(this.enemies[i].tileX == this.playerX && 
										   this.playerY - this.enemies[i].tileY > 0 &&
										   this.playerY - this.enemies[i].tileY <= 5)
	    							   	{	k = this.playerY - this.enemies[i].tileY;
	    							   		for(j = 1; blocked == 0 & j <= k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX][this.enemies[i].tileY + j] != 0)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 3;
	    							   			this.enemies[i].progress = 2;
	    							   			chosen = 1;
	    							   		}
	    							   	}	    							   		
	    							}
	    							// With no straight line of sight, up to 50 random draws are
	    							// made, and the first draw that names an open neighbour starts
	    							// a step there. If all 50 fail, the walker stays centred and
	    							// tries again next pass.
	    							if(chosen == 0)
	    							{	j = 0;
	    								while(j < 50)
	    								{	k = (rand.nextInt()&0x7fffffff)%10+1;
	    									if(k > 4)
	    									{	k = this.facing;
	    									}
		    								if(k == 1 & this.grid[this.enemies[i].tileX][this.enemies[i].tileY - 1] == 0)
		    								{	this.enemies[i].direction = 1;
	    							   			this.enemies[i].progress = -2;
	    							   			// 100 ends the while after j++, so one accepted
	    							   			// direction ends the draws.
	    							   			j = 100;
		    								}
		    								if(k == 2 & this.grid[this.enemies[i].tileX + 1][this.enemies[i].tileY] == 0)
		    								{	this.enemies[i].direction = 2;
	    							   			this.enemies[i].progress = 2;
	    							   			j = 100;
		    								}
		    								if(k == 3 & this.grid[this.enemies[i].tileX][this.enemies[i].tileY + 1] == 0)
		    								{	this.enemies[i].direction = 3;
	    							   			this.enemies[i].progress = 2;
	    							   			j = 100;
		    								}
		    								if(k == 4 & this.grid[this.enemies[i].tileX - 1][this.enemies[i].tileY] == 0)
		    								{	this.enemies[i].direction = 4;
	    							   			this.enemies[i].progress = -2;
	    							   			j = 100;
		    								}
		    								j++;
	    								}
	    							}
	    						}
	    					}
	    					//3 - BOT ---------------------------------------------
	    					if(this.enemies[i].state == 3)
	    					{	this.enemies[i].frame++;
	    						// State 3 runs the same movement and sight as state 2, except that
	    						// cells of value 3 count as open, so it walks through blocks and
	    						// leaves them in place.
	    						if(this.enemies[i].frame >= 2)
	    						{	this.enemies[i].frame = 0;
	    						}
	    						if(this.enemies[i].progress != 0)
	    						{	if(this.enemies[i].direction == 1)
	    							{	this.enemies[i].progress = this.enemies[i].progress - 2;
	    								if(this.enemies[i].progress < -10)
	    								{	this.enemies[i].progress = this.enemies[i].progress + 20;
	    									this.enemies[i].tileY--;
	    								}
	    							}
	    							if(this.enemies[i].direction == 2)
	    							{	this.enemies[i].progress = this.enemies[i].progress + 2;
	    								if(this.enemies[i].progress > 10)
	    								{	this.enemies[i].progress = this.enemies[i].progress - 20;
	    									this.enemies[i].tileX++;
	    								}
	    							}
	    							if(this.enemies[i].direction == 3)
	    							{	this.enemies[i].progress = this.enemies[i].progress + 2; 
	    								if(this.enemies[i].progress > 10)
	    								{	this.enemies[i].progress = this.enemies[i].progress - 20;
	    									this.enemies[i].tileY++;
	    								}
	    							}	
	    							if(this.enemies[i].direction == 4)
	    							{	this.enemies[i].progress = this.enemies[i].progress - 2;
	    								if(this.enemies[i].progress < -10)
	    								{	this.enemies[i].progress = this.enemies[i].progress + 20;
	    									this.enemies[i].tileX--;
	    								}
	    							}
	    						}
	    						else if(this.enemies[i].progress == 0)
	    						{	//Look at Player	
	    							int blocked = 0;
	    							int chosen = 0;
	    							int j = 0;
	    							int k = 0;
	    							if(this.enemies[i].tileX == this.playerX |
	    							   this.enemies[i].tileY == this.playerY)
	    							{	if(this.enemies[i].tileY == this.playerY && 
	    							   	   this.enemies[i].tileX - this.playerX > 0 && 
	    							   	   this.enemies[i].tileX - this.playerX <= 5)
	    							   	{	k = this.enemies[i].tileX - this.playerX;
	    							   		// Line of sight accepts 3 cells as well as open ones,
	    							   		// so a state 3 enemy sees and chases the player
	    							   		// through blocks.
	    							   		for(j = 1; blocked == 0 & j <= k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX - j][this.enemies[i].tileY] != 0 & 
	    									   	   this.grid[this.enemies[i].tileX - j][this.enemies[i].tileY] != 3)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 4;
	    							   			this.enemies[i].progress = -2;
	    							   			chosen = 1;
	    							   		}
	    							   	}
	    							   	
	    							   	if(this.enemies[i].tileY == this.playerY && 
										   this.playerX - this.enemies[i].tileX > 0 &&
										   this.playerX - this.enemies[i].tileX <= 5)
	    							   	{	k = this.playerX - this.enemies[i].tileX;
	    							   		for(j = 1; blocked == 0 & j <= k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX + j][this.enemies[i].tileY] != 0 &
	    									   	   this.grid[this.enemies[i].tileX + j][this.enemies[i].tileY] != 3)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 2;
	    							   			this.enemies[i].progress = 2;
	    							   			chosen = 1;
	    							   		}
	    							   	}
	    							   	if(this.enemies[i].tileX == this.playerX && 
	    							   	   this.enemies[i].tileY - this.playerY > 0 && 
	    							   	   this.enemies[i].tileY - this.playerY <= 5)
	    							   	{	k = this.enemies[i].tileY - this.playerY;
	    							   		for(j = 1; blocked == 0 & j <= k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX][this.enemies[i].tileY - j] != 0 &
	    									   	   this.grid[this.enemies[i].tileX][this.enemies[i].tileY - j] != 3)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 1;
	    							   			this.enemies[i].progress = -2;
	    							   			chosen = 1;
	    							   		}
	    							   	}
	    							   	if(this.enemies[i].tileX == this.playerX && 
										   this.playerY - this.enemies[i].tileY > 0 &&
										   this.playerY - this.enemies[i].tileY <= 5)
	    							   	{	k = this.playerY - this.enemies[i].tileY;
	    							   		for(j = 1; blocked == 0 & j <= k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX][this.enemies[i].tileY + j] != 0 &
	    									   	   this.grid[this.enemies[i].tileX][this.enemies[i].tileY + j] != 3)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 3;
	    							   			this.enemies[i].progress = 2;
	    							   			chosen = 1;
	    							   		}
	    							   	}	    							   		
	    							}
	    							if(chosen == 0)
	    							{	j = 0;
	    								while(j < 50)
	    								{	k = (rand.nextInt()&0x7fffffff)%10+1;
	    									if(k > 4)
	    									{	k = this.facing;
	    									}
		    								// Random steps may enter 3 cells, matching the sight
		    								// rule above.
		    								if(k == 1 & (this.grid[this.enemies[i].tileX][this.enemies[i].tileY - 1] == 0 | this.grid[this.enemies[i].tileX][this.enemies[i].tileY - 1] == 3))
		    								{	this.enemies[i].direction = 1;
	    							   			this.enemies[i].progress = -2;
	    							   			j = 100;
		    								}
		    								if(k == 2 & (this.grid[this.enemies[i].tileX + 1][this.enemies[i].tileY] == 0 | this.grid[this.enemies[i].tileX + 1][this.enemies[i].tileY] == 3))
		    								{	this.enemies[i].direction = 2;
	    							   			this.enemies[i].progress = 2;
	    							   			j = 100;
		    								}
		    								if(k == 3 & (this.grid[this.enemies[i].tileX][this.enemies[i].tileY + 1] == 0 | this.grid[this.enemies[i].tileX][this.enemies[i].tileY + 1] == 3))
		    								{	this.enemies[i].direction = 3;
	    							   			this.enemies[i].progress = 2;
	    							   			j = 100;
		    								}
		    								if(k == 4 & (this.grid[this.enemies[i].tileX - 1][this.enemies[i].tileY] == 0 | this.grid[this.enemies[i].tileX - 1][this.enemies[i].tileY] == 3))
		    								{	this.enemies[i].direction = 4;
	    							   			this.enemies[i].progress = -2;
	    							   			j = 100;
		    								}
		    								j++;
	    								}
	    							}
	    						}
	    					}
	    					
	    					//4 - CANON
	    					if(this.enemies[i].state == 4)
	    					{	this.enemies[i].frame++;
	    						// Cannon frames cycle 1 to 4, giving rows 1 to 4 of its picture.
	    						if(this.enemies[i].frame >= 5)
	    						{	this.enemies[i].frame = 1;
	    						}
	    						// Two drop timers, each 0 when ready. Trace: a drop in pass T sets
	    						// 1, the timer reads 25 at T + 24, and it then returns to 0.
	    						if(this.enemies[i].cooldown != 0)
	    						{	this.enemies[i].cooldown++;
	    						}
	    						if(this.enemies[i].cooldown >= this.animLimit)
	    						{	this.enemies[i].cooldown = 0;
	    						}
	    						if(this.enemies[i].cooldown2 != 0)
	    						{	this.enemies[i].cooldown2++;
	    						}
	    						if(this.enemies[i].cooldown2 >= this.animLimit)
	    						{	this.enemies[i].cooldown2 = 0;
	    						}
	    						// Cannons move 4 px per pass: -4, -8, then -12 becomes 8 with the
	    						// tile moved, then 4 and 0, so one tile takes five steps.
	    						if(this.enemies[i].progress != 0)
	    						{	if(this.enemies[i].direction == 1)
	    							{	this.enemies[i].progress = this.enemies[i].progress - 4;
	    								if(this.enemies[i].progress < -10)
	    								{	this.enemies[i].progress = this.enemies[i].progress + 20;
	    									this.enemies[i].tileY--;
	    								}
	    							}
	    							if(this.enemies[i].direction == 2)
	    							{	this.enemies[i].progress = this.enemies[i].progress + 4;
	    								if(this.enemies[i].progress > 10)
	    								{	this.enemies[i].progress = this.enemies[i].progress - 20;
	    									this.enemies[i].tileX++;
	    								}
	    							}
	    							if(this.enemies[i].direction == 3)
	    							{	this.enemies[i].progress = this.enemies[i].progress + 4; 
	    								if(this.enemies[i].progress > 10)
	    								{	this.enemies[i].progress = this.enemies[i].progress - 20;
	    									this.enemies[i].tileY++;
	    								}
	    							}	
	    							if(this.enemies[i].direction == 4)
	    							{	this.enemies[i].progress = this.enemies[i].progress - 4;
	    								if(this.enemies[i].progress < -10)
	    								{	this.enemies[i].progress = this.enemies[i].progress + 20;
	    									this.enemies[i].tileX--;
	    								}
	    							}
	    						}
	    						else if(this.enemies[i].progress == 0)
	    						{	//Look at Player	
	    							int blocked = 0;
	    							int chosen = 0;
	    							int j = 0;
	    							int k = 0;
	    							// Cannon sight reaches 8 tiles. The scan stops short of the
	    							// player's own cell (j < k), so a bomb under the player does
	    							// not hide it from cannons.
	    							if(this.enemies[i].tileX == this.playerX |
	    							   this.enemies[i].tileY == this.playerY)
	    							{	if(this.enemies[i].tileY == this.playerY && 
	    							   	   this.enemies[i].tileX - this.playerX > 0 && 
	    							   	   this.enemies[i].tileX - this.playerX <= 8)
	    							   	{	k = this.enemies[i].tileX - this.playerX;
	    							   		for(j = 1; blocked == 0 & j < k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX - j][this.enemies[i].tileY] != 0)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 4;
	    							   			this.enemies[i].progress = -4;
	    							   			chosen = 1;
	    							   			// Within 2 tiles the cannon sets chosen to 2, which
	    							   			// both starts the step toward the player and asks
	    							   			// for a bomb below.
	    							   			if(k <= 2)
	    							   			{	chosen = 2;
	    							   			}
	    							   		}
	    							   	}
	    							   	
	    							   	if(this.enemies[i].tileY == this.playerY && 
										   this.playerX - this.enemies[i].tileX > 0 &&
										   this.playerX - this.enemies[i].tileX <= 8)
	    							   	{	k = this.playerX - this.enemies[i].tileX;
	    							   		for(j = 1; blocked == 0 & j < k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX + j][this.enemies[i].tileY] != 0)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 2;
	    							   			this.enemies[i].progress = 4;
	    							   			chosen = 1;
	    							   			if(k <= 2)
	    							   			{	chosen = 2;
	    							   			}
	    							   		}
	    							   	}
	    							   	if(this.enemies[i].tileX == this.playerX && 
	    							   	   this.enemies[i].tileY - this.playerY > 0 && 
	    							   	   this.enemies[i].tileY - this.playerY <= 8)
	    							   	{	k = this.enemies[i].tileY - this.playerY;
	    							   		for(j = 1; blocked == 0 & j < k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX][this.enemies[i].tileY - j] != 0)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 1;
	    							   			this.enemies[i].progress = -4;
	    							   			chosen = 1;
	    							   			if(k <= 2)
	    							   			{	chosen = 2;
	    							   			}
	    							   		}
	    							   	}
	    							   	if(this.enemies[i].tileX == this.playerX && 
										   this.playerY - this.enemies[i].tileY > 0 &&
										   this.playerY - this.enemies[i].tileY <= 8)
	    							   	{	k = this.playerY - this.enemies[i].tileY;
	    							   		for(j = 1; blocked == 0 & j < k; j++)
	    							   		{	if(this.grid[this.enemies[i].tileX][this.enemies[i].tileY + j] != 0)
	    									   	{	blocked = 1;
	    									   	}
	    							   		}
	    							   		if(blocked == 0)
	    							   		{	this.enemies[i].direction = 3;
	    							   			this.enemies[i].progress = 4;
	    							   			chosen = 1;
	    							   			if(k <= 2)
	    							   			{	chosen = 2;
	    							   			}
	    							   		}
	    							   	}	    							   		
	    							}
	    						
	    							// The first bomb needs cooldown at 0. A second bomb needs
	    							// cooldown2 at 0 and cooldown at 8 or more, which is at least
	    							// 7 passes after the first. The bomb lands on the cannon's
	    							// tile while the cannon has already started stepping toward
	    							// the player, and it takes the cannon's blastType as its
	    							// radius.
	    							if(chosen == 2 && (this.enemies[i].cooldown == 0 | this.enemies[i].cooldown2 == 0))
	    							{	if(this.enemies[i].cooldown == 0)
		    							{	this.grid[this.enemies[i].tileX][this.enemies[i].tileY] = 101;
		    								this.addBomb(1, this.enemies[i].tileX, this.enemies[i].tileY, this.enemies[i].blastType);
	    									this.enemies[i].cooldown = 1;
		    							}
		    							else if(this.enemies[i].cooldown2 == 0 & this.enemies[i].cooldown >= 8)
		    							{	this.grid[this.enemies[i].tileX][this.enemies[i].tileY] = 101;
		    								this.addBomb(1, this.enemies[i].tileX, this.enemies[i].tileY, this.enemies[i].blastType);
	    									this.enemies[i].cooldown2 = 1;
		    							}
	    							}
	    							// Wandering draws 1 to 12, and 5 to 12 become the player's
	    							// facing. A step is accepted only if the target cell is open
	    							// and no bomb marker touches it, or touches the cell beyond
	    							// when that cell is open too.
	    							if(chosen == 0)
	    							{	j = 0;
	    								while(j < 50)
	    								{	k = (rand.nextInt()&0x7fffffff)%12+1;
	    									if(k > 4)
	    									{	k = this.facing;
	    									}
	    									
		    								// found is cleared here and set by checkCellDanger. A
		    								// bomb marker beside the target rejects this
		    								// direction, and the draws continue.
		    								if(k == 1 & this.grid[this.enemies[i].tileX][this.enemies[i].tileY - 1] == 0)
		    								{	this.found = 0;
		    									this.checkCellDanger(this.enemies[i].tileX, this.enemies[i].tileY - 1);
		    									// The cell two tiles away is checked only when it is
		    									// open and the nearer cell passed. Because the
		    									// border is 1, this read stays inside grid.
		    									if(this.grid[this.enemies[i].tileX][this.enemies[i].tileY - 2] == 0 & this.found == 0)
		    									{	this.checkCellDanger(this.enemies[i].tileX, this.enemies[i].tileY - 2);
		    									}
		    									if(this.found == 0)
		    									{	this.enemies[i].direction = 1;
				    							   	this.enemies[i].progress = -4;
				    							   	j = 100;
		    									}
		    								}
		    								else if(k == 2 & this.grid[this.enemies[i].tileX + 1][this.enemies[i].tileY] == 0)
		    								{	this.found = 0;
		    									this.checkCellDanger(this.enemies[i].tileX + 1, this.enemies[i].tileY);
		    									if(this.grid[this.enemies[i].tileX + 2][this.enemies[i].tileY] == 0 & this.found == 0)
		    									{	this.checkCellDanger(this.enemies[i].tileX + 2, this.enemies[i].tileY);
		    									}
		    									if(this.found == 0)
		    									{	this.enemies[i].direction = 2;
				    							   	this.enemies[i].progress = 4;
				    							   	j = 100;
		    									}
		    								}
		    								else if(k == 3 & this.grid[this.enemies[i].tileX][this.enemies[i].tileY + 1] == 0)
		    								{	this.found = 0;
		    									this.checkCellDanger(this.enemies[i].tileX, this.enemies[i].tileY + 1);
		    									if(this.grid[this.enemies[i].tileX][this.enemies[i].tileY + 2] == 0 & this.found == 0)
		    									{	this.checkCellDanger(this.enemies[i].tileX, this.enemies[i].tileY + 2);
		    									}
		    									if(this.found == 0)
		    									{	this.enemies[i].direction = 3;
				    							   	this.enemies[i].progress = 4;
				    							   	j = 100;
		    									}
		    								}
		    								else if(k == 4 & this.grid[this.enemies[i].tileX - 1][this.enemies[i].tileY] == 0)
		    								{	this.found = 0;
		    									this.checkCellDanger(this.enemies[i].tileX - 1, this.enemies[i].tileY);
		    									if(this.grid[this.enemies[i].tileX - 2][this.enemies[i].tileY] == 0 & this.found == 0)
		    									{	this.checkCellDanger(this.enemies[i].tileX - 2, this.enemies[i].tileY);
		    									}
		    									if(this.found == 0)
		    									{	this.enemies[i].direction = 4;
				    							   	this.enemies[i].progress = -4;
				    							   	j = 100;
		    									}
		    								}
		    								j++;
	    								}
	    							}
	    						}
	    					}
	    				}
	    				
	    				//Keys
	    				if(this.dropRequest == 1)
	    				{	if(this.bombCooldown == 0)
	    					{	this.grid[this.playerX][this.playerY] = 101;
	    						// The 101 marker goes on the player's tile even mid-step. From
	    						// then until the blast ends it stops everyone from entering that
	    						// cell, the player included once it has left.
	    						this.addBomb(1, this.playerX, this.playerY, this.bombRadius);
	    						this.bombCooldown = 1;
	    					}
	    					// Cleared here even when the cooldown refused the drop.
	    					this.dropRequest = 0;
	    				}	
	    			}	    					   				   				
	    		}
	    		// serviceRepaints makes this pass wait until the canvas has handled the repaint
	    		// request before sleeping.
	    		this.canvas.repaint();
	    		this.canvas.serviceRepaints();
	    		try
	    		{	Thread.sleep(this.frameDelay);
	    		}
	    		catch(InterruptedException exception) {}
	    		// Capped at 20, so it stays above 12 and no load step runs again.
	    		if(this.loadStep < 20)
	    		{	this.loadStep++;
	    		}
	    }
		//------------------------------------------------------------------------------------
	}	    
    //----------------------------------------------------------------------------------------
    
    public final void paint(Graphics g)
    {	int i = 0;
    	int j = 0;
    	int startX = 0;
    	// Picks one of three screens: the loading bar while loadStep is at most 12, the game view
    	// while gameResult is 0, and an end image otherwise. Besides drawing, the only field it
    	// writes is running.
    	if(this.loadStep <= 12)
    	{	g.setColor(0, 0, 0);
    		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
    		g.setColor(0, 253, 12);
    		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
    		g.drawString("Loading", this.screenWidth / 2, this.screenHeight / 2 - 5, Graphics.BOTTOM | Graphics.HCENTER);
    		g.setColor(11, 123, 17);
    		// The outline is 100 px wide and the fill is loadProgress px wide, so 85 % fills 85
    		// px.
    		g.drawRect(this.screenWidth / 2 - 50, this.screenHeight / 2, 100, 10);
    		g.fillRect(this.screenWidth / 2 - 50, this.screenHeight / 2, this.loadProgress, 10);
    		g.setColor(0, 253, 12);
    		g.drawString(Integer.toString(this.loadProgress) + " %", this.screenWidth / 2, this.screenHeight / 2 + 15, Graphics.TOP | Graphics.HCENTER);
    	}
    	else if(this.gameResult == 0)
    	{	g.setColor(0, 0, 0);
    		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
    		
    		//Порисовываем тайлы
    		i = this.playerX - this.halfViewWidth;
    		j = this.playerY - this.halfViewHeight;
    		// Screen x of the centre of the leftmost drawn column. Example: width 176 and
    		// halfViewWidth 5 give 88 - 100 = -12, so columns sit at -12, 8, ..., 168 for tiles
    		// playerX - 5 to playerX + 4, and the player's column lands on 88.
    		startX = this.screenWidth / 2 - this.halfViewWidth * 20;
    		int startY = this.screenHeight / 2 - this.halfViewHeight * 20;
    		int offsetY = 0;
    		int offsetX = 0;
    		// Scrolls only along facing's axis, the axis that moveOffset lies on.
    		if(this.facing == 1 | this.facing == 3)
    		{	offsetY = this.moveOffset;
    		}
    		if(this.facing == 2 | this.facing == 4)
    		{	offsetX = this.moveOffset;
    		}
    		// The map shifts against the player's offset so the player stays at the screen centre;
    		// an offset of 8 to the right moves every cell 8 px left.
    		startX = startX - offsetX;
    		startY = startY - offsetY;
    		// Columns run outward, and rows run inside each column, until past the screen edge
    		// plus half a tile. Tile indices outside 0 to mapWidth and 0 to mapHeight are skipped
    		// and stay black.
    		for(int cellX = startX; cellX <= this.screenWidth + 10; cellX += 20)
    		{	for(int cellY = startY; cellY <= this.screenHeight + 10; cellY += 20)
    			{	if(i >= 0 & j >= 0 & i <= this.mapWidth & j <= this.mapHeight)
    				{	if(this.grid[i][j] < 100)
    					{	g.setClip(cellX - 10, cellY - 10, 20, 20);
    						// tileImage is a strip of 20 px tiles in row 0. Cell value n selects
    						// the tile at x = n * 20 through the 20 x 20 clip.
    						g.drawImage(this.tileImage, cellX - this.grid[i][j] * 20 - 10, cellY - 10, Graphics.TOP | Graphics.LEFT);
    					}
    					else
    					{
    						// A bomb cell draws tile 0 here; the bomb itself is drawn in the
    						// second pass over it.
    						g.setClip(cellX - 10, cellY - 10, 20, 20);
    						g.drawImage(this.tileImage, cellX - 10, cellY - 10, Graphics.TOP | Graphics.LEFT);
    					}
    				}
    				j++;
    			}
    			// The inner loop walks down one column, so j restarts at the top row for each new
    			// column.
    			j = this.playerY - this.halfViewHeight;
    			i++;
    		}
    		
    		//Рисуем бомбы, врагов и взрывы
    		i = this.playerX - this.halfViewWidth;
    		j = this.playerY - this.halfViewHeight;
    		// The second pass reuses startX and startY so sprites line up with tiles.
    		// All tiles are drawn first, so a sprite sliding past its tile is not covered by the
    		// next tile.
    		for(int cellX = startX; cellX <= this.screenWidth + 10; cellX += 20)
    		{	for(int cellY = startY; cellY <= this.screenHeight + 10; cellY += 20)
    			{	if(i >= 0 & j >= 0 & i <= this.mapWidth & j <= this.mapHeight)
    				{	for(int slot = 0; slot <= 29; slot++)
    					{	if(this.bombs[slot].state == 1 &
    						   this.bombs[slot].tileX == i &
    						   this.bombs[slot].tileY == j)
    						{	
	    						// The bomb's frame 0 to 2 picks the row.
	    						g.setClip(cellX - 10, cellY - 10, 20, 20);	
	    						g.drawImage(this.bombImage, cellX - 10, cellY - 10 - this.bombs[slot].frame * 20, Graphics.TOP | Graphics.LEFT);
    						}
    					
    						if(this.enemies[slot].state == 1 &
    							this.enemies[slot].tileX == i &
    							this.enemies[slot].tileY == j)
    						{	
	    						g.setClip(cellX - 10, cellY - 10, 20, 20);	
	    						// State 1 enemies are drawn from tileImage, one row below the cell
	    						// tiles, and do not slide.
	    						g.drawImage(this.tileImage, cellX - 10, cellY - 10 - 20, Graphics.TOP | Graphics.LEFT);
    						}
    						
    						if(this.enemies[slot].state == 2 &
    							this.enemies[slot].tileX == i &
    							this.enemies[slot].tileY == j)
    						{	offsetY = 0;
    							offsetX = 0;
    							// The offset is taken along the enemy's direction axis. The clip
    							// moves with it, so the sprite slides between cells rather than
    							// being cut at its own tile.
    							if(this.enemies[slot].direction == 1 | this.enemies[slot].direction == 3)
    							{	offsetY = this.enemies[slot].progress;
    							}
    							if(this.enemies[slot].direction == 2 | this.enemies[slot].direction == 4)
    							{	offsetX = this.enemies[slot].progress;
    							}
	    						g.setClip(cellX - 10 + offsetX, cellY - 10 + offsetY, 20, 20);	
	    						// Column direction - 1 and row frame. Example: direction 3 and
	    						// frame 1 shift the picture 40 px left and 20 px up.
	    						g.drawImage(this.enemyImage, cellX - 10 + offsetX - (this.enemies[slot].direction * 20 - 20), cellY - 10 + offsetY - this.enemies[slot].frame * 20, Graphics.TOP | Graphics.LEFT);
    						
    						}
    						                						
    						if(this.enemies[slot].state == 3 &
        							this.enemies[slot].tileX == i &
        							this.enemies[slot].tileY == j)
        					{	offsetY = 0;
        						offsetX = 0;
	        					if(this.enemies[slot].direction == 1 | this.enemies[slot].direction == 3)
	        					{	offsetY = this.enemies[slot].progress;
	        					}
	        					if(this.enemies[slot].direction == 2 | this.enemies[slot].direction == 4)
	        					{	offsetX = this.enemies[slot].progress;
	        					}
	        					g.setClip(cellX - 10 + offsetX, cellY - 10 + offsetY, 20, 20);	
	    						// The extra -40 selects rows 2 and 3 for state 3 enemies.
	    						g.drawImage(this.enemyImage, cellX - 10 + offsetX - (this.enemies[slot].direction * 20 - 20), cellY - 10 + offsetY - this.enemies[slot].frame * 20 - 40, Graphics.TOP | Graphics.LEFT);
    						}
    						                						
    						if(this.enemies[slot].state == 4 &
        							this.enemies[slot].tileX == i &
        							this.enemies[slot].tileY == j)
        					{	offsetY = 0;
        						offsetX = 0;
	        					if(this.enemies[slot].direction == 1 | this.enemies[slot].direction == 3)
	        					{	offsetY = this.enemies[slot].progress;
	        					}
	        					if(this.enemies[slot].direction == 2 | this.enemies[slot].direction == 4)
	        					{	offsetX = this.enemies[slot].progress;
	        					}
	        					g.setClip(cellX - 10 + offsetX, cellY - 10 + offsetY, 20, 20);	
	    						// Cannon rows follow its frame, 1 to 4.
	    						g.drawImage(this.cannonImage, cellX - 10 + offsetX - (this.enemies[slot].direction * 20 - 20), cellY - 10 + offsetY - this.enemies[slot].frame * 20, Graphics.TOP | Graphics.LEFT);
    						}
    						
    						if(this.bombs[slot].state == 2 &
    							this.bombs[slot].tileX == i &
    							this.bombs[slot].tileY == j)
    						{	int blastRow = 0;
    							// State 2 bombs reach this point with frames 1, 2 and 3, so they
    							// show rows 0, 1 and 0.
    							if(this.bombs[slot].frame == 2)
    							{	blastRow = 1;
    							}
    							g.setClip(cellX - 10, cellY - 10, 20, 20);	
	    						g.drawImage(this.blastImage, cellX - 10, cellY - 10 - blastRow * 20, Graphics.TOP | Graphics.LEFT);
	    						//Взрыв радиусом 1
	    						if(this.bombRadius == 1)
	    						{	if(this.grid[i][j - 1] != 1 & this.grid[i][j - 1] != 2)
	        						{	g.setClip(cellX - 10, cellY - 10 - 20, 20, 20);	
	    	    						// blastImage columns: 0 is the center, 1 to 4 are the up,
	    	    						// right, down and left end pieces, and 5 and 6 are the
	    	    						// vertical and horizontal middle pieces. Walls (1) and
	    	    						// pillars (2) get no piece. The drawn reach is chosen by
	    	    						// bombRadius.
	    	    						g.drawImage(this.blastImage, cellX - 10 - 20, cellY - 10 - blastRow * 20 - 20, Graphics.TOP | Graphics.LEFT);
	        						}
	    							if(this.grid[i + 1][j] != 1 & this.grid[i + 1][j] != 2)
	        						{	g.setClip(cellX - 10 + 20, cellY - 10, 20, 20);	
	    	    						g.drawImage(this.blastImage, cellX - 10 + 20 - 40, cellY - 10 - blastRow * 20, Graphics.TOP | Graphics.LEFT);
	        						}
	    							if(this.grid[i][j + 1] != 1 & this.grid[i][j + 1] != 2)
	        						{	g.setClip(cellX - 10, cellY - 10 + 20, 20, 20);	
	    	    						g.drawImage(this.blastImage, cellX - 10 - 60, cellY - 10 - blastRow * 20 + 20, Graphics.TOP | Graphics.LEFT);
	        						}
	    							if(this.grid[i - 1][j] != 1 & this.grid[i - 1][j] != 2)
	        						{	g.setClip(cellX - 10 - 20, cellY - 10, 20, 20);	
	    	    						g.drawImage(this.blastImage, cellX - 10 - 20 - 80, cellY - 10 - blastRow * 20, Graphics.TOP | Graphics.LEFT);
	        						}
	    						}
	    						//Взрыв радиусом 2
	    						if(this.bombRadius == 2)
	    						{	if(this.grid[i][j - 1] != 1 & this.grid[i][j - 1] != 2)
	        						{	if(this.grid[i][j - 1] != 3)
	    							{	g.setClip(cellX - 10, cellY - 10 - 20, 20, 20);	
		    							// An open first cell gets a middle piece (column 5 upward,
		    							// 6 sideways), and the arm goes on. A block in the first
		    							// cell gets the end piece instead, and the second cell is
		    							// skipped, matching detonate, which breaks only the first
		    							// block of an arm.
		    							g.drawImage(this.blastImage, cellX - 10 - 100, cellY - 10 - blastRow * 20 - 20, Graphics.TOP | Graphics.LEFT);
	    							}
	    							else
	    							{	g.setClip(cellX - 10, cellY - 10 - 20, 20, 20);	
	    	    						g.drawImage(this.blastImage, cellX - 10 - 20, cellY - 10 - blastRow * 20 - 20, Graphics.TOP | Graphics.LEFT);
	    							}
	    							// The second cell gets an end piece only if it is not solid
	    							// and the first cell was not a block. The 1 border keeps j - 2
	    							// inside grid.
	    							if(this.grid[i][j - 2] != 1 & this.grid[i][j - 2] != 2 & this.grid[i][j - 1] != 3)
	    							{	g.setClip(cellX - 10, cellY - 10 - 40, 20, 20);	
		    							g.drawImage(this.blastImage, cellX - 10 - 20, cellY - 10 - blastRow * 20 - 40, Graphics.TOP | Graphics.LEFT);
	    							}
	        						}
	    							if(this.grid[i + 1][j] != 1 & this.grid[i + 1][j] != 2)
	        						{	if(this.grid[i + 1][j] != 3)
	    							{	g.setClip(cellX - 10 + 20, cellY - 10, 20, 20);	
		    							g.drawImage(this.blastImage, cellX - 10 + 20 - 120, cellY - 10 - blastRow * 20, Graphics.TOP | Graphics.LEFT);
	    							}
	    							else
	    							{	g.setClip(cellX - 10 + 20, cellY - 10, 20, 20);	
	    	    						g.drawImage(this.blastImage, cellX - 10 + 20 - 40, cellY - 10 - blastRow * 20, Graphics.TOP | Graphics.LEFT);
	    							}
	    							if(this.grid[i + 2][j] != 1 & this.grid[i + 2][j] != 2 & this.grid[i + 1][j] != 3)
	    							{	g.setClip(cellX - 10 + 40, cellY - 10, 20, 20);	
		    							g.drawImage(this.blastImage, cellX - 10 + 40 - 40, cellY - 10 - blastRow * 20, Graphics.TOP | Graphics.LEFT);
	    							}
	        						}
	    							if(this.grid[i][j + 1] != 1 & this.grid[i][j + 1] != 2)
	        						{	if(this.grid[i][j + 1] != 3)
	    							{	g.setClip(cellX - 10, cellY - 10 + 20, 20, 20);	
		    							g.drawImage(this.blastImage, cellX - 10 - 100, cellY - 10 - blastRow * 20 + 20, Graphics.TOP | Graphics.LEFT);
	    							}
	    							else
	    							{	g.setClip(cellX - 10, cellY - 10 + 20, 20, 20);	
	    	    						g.drawImage(this.blastImage, cellX - 10 - 60, cellY - 10 - blastRow * 20 + 20, Graphics.TOP | Graphics.LEFT);
	    							}
	    							if(this.grid[i][j + 2] != 1 & this.grid[i][j + 2] != 2 & this.grid[i][j + 1] != 3)
	    							{	g.setClip(cellX - 10, cellY - 10 + 40, 20, 20);	
		    							g.drawImage(this.blastImage, cellX - 10 - 60, cellY - 10 - blastRow * 20 + 40, Graphics.TOP | Graphics.LEFT);
	    							}
	        						}
	    							if(this.grid[i - 1][j] != 1 & this.grid[i - 1][j] != 2)
	        						{	if(this.grid[i - 1][j] != 3)
	    	    					{	g.setClip(cellX - 10 - 20, cellY - 10, 20, 20);	
	    		    					g.drawImage(this.blastImage, cellX - 10 - 20 - 120, cellY - 10 - blastRow * 20, Graphics.TOP | Graphics.LEFT);
	    	    					}
	    		    				else
	    		    				{	g.setClip(cellX - 10 - 20, cellY - 10, 20, 20);	
	    		    					g.drawImage(this.blastImage, cellX - 10 - 20 - 80, cellY - 10 - blastRow * 20, Graphics.TOP | Graphics.LEFT);
	    		    				}
	    							if(this.grid[i - 2][j] != 1 & this.grid[i - 2][j] != 2 & this.grid[i - 1][j] != 3)
	    							{	g.setClip(cellX - 10 - 40, cellY - 10, 20, 20);	
		    							g.drawImage(this.blastImage, cellX - 10 - 40 - 80, cellY - 10 - blastRow * 20, Graphics.TOP | Graphics.LEFT);
	    							}
	        						}
	    						}
    						}
    					}
    				}
    				j++;
    			}
    			j = this.playerY - this.halfViewHeight;
    			i++;
    		}
    		
    		//Рисуем игрока
    		g.setClip(this.screenWidth / 2 - 10, this.screenHeight / 2 - 10, 20, 20);
    		// The player is always drawn at the screen centre, with column facing - 1 and row
    		// animFrame.
    		g.drawImage(this.playerImage, this.screenWidth / 2 - 10 - this.facing * 20 + 20, this.screenHeight / 2 - 10 - this.animFrame * 20, Graphics.TOP | Graphics.LEFT);	    		

    		//Кровь при попадании
    		if(this.hitTimer != 0)
    		{	g.setClip(this.screenWidth / 2 - 40, this.screenHeight / 2 - 40, 80, 80);
    			// Drawn over the player during the freeze after a hit.
    			g.drawImage(this.bloodImage, this.screenWidth / 2 - 40, this.screenHeight / 2 - 40, Graphics.TOP | Graphics.LEFT);
    		}
    		
    		//Интерфейс
    		g.setClip(5, this.screenHeight - 15, 11, 11);	
    		// Heart icon in the bottom left corner, clipped to 11 x 11.
    		g.drawImage(this.heartImage, 5, this.screenHeight - 15, Graphics.TOP | Graphics.LEFT);
    		// Lives are padded to two characters: 3 becomes "03", drawn at x 21 and 29.
    		String s = Integer.toString(this.lives);
    		while(s.length() < 2)
    		{	s = '0' + s;
    		}
    		offsetX = 21;
    		j = 0;
    		while(j <= s.length() - 1)
    		{	drawDigit(g, s.substring(j, j + 1), offsetX, this.screenHeight - 13);
    			offsetX += 8;
    			j++;
    		}
    		
    		// Shows the 46 x 7 piece at the start of the row below the digits, just left of the
    		// level number.
    		g.setClip(this.screenWidth - 5 - 65, this.screenHeight - 13, 46, 7);	
    		g.drawImage(this.digitsImage, this.screenWidth - 5 - 65, this.screenHeight - 13 - 7, Graphics.TOP | Graphics.LEFT);
    		s = Integer.toString(this.levelNumber);
    		while(s.length() < 2)
    		{	s = '0' + s;
    		}
    		// Level number digits at screenWidth - 24 and screenWidth - 16, 8 px apart.
    		offsetX = this.screenWidth - 5 - 19;
    		j = 0;
    		while(j <= s.length() - 1)
    		{	drawDigit(g, s.substring(j, j + 1), offsetX, this.screenHeight - 13);
    			offsetX += 8;
    			j++;
    		}   		 		    		
		}
    	else if(this.gameResult == -105)
    	{	g.setClip(0, 0, this.screenWidth, this.screenHeight);
			// Clearing running here ends run's loop at its next test.
			g.drawImage(this.gameOverImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);  
			this.running = false;
    	}
    	else if(this.gameResult == 105)
    	{	g.setClip(0, 0, this.screenWidth, this.screenHeight);
    		// levelNumber 9 or above counts as the last layout and gets the win image.
    		if(this.levelNumber < 9)
    		{	g.drawImage(this.nextLevelImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    		}
    		else
    		{	g.drawImage(this.winImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    		}
    		this.running = false;
    	}
    }
    
	/**
	 * For each free slot in 0..28, shifts every later slot down by one so live bombs stay packed
	 * toward the front.
	 */
	private void clearDeadBombs()
	{	int i = 0;
		int j = 0;
		for(i = 0; i <= 28; i++)
		{	if(this.bombs[i].state == 0)
			{	for(j = i; j <= 28; j++)
				{	this.bombs[j].frame = this.bombs[j + 1].frame;
					this.bombs[j].progress = this.bombs[j + 1].progress;
					this.bombs[j].state = this.bombs[j + 1].state;
					this.bombs[j].tileX = this.bombs[j + 1].tileX;
					this.bombs[j].tileY = this.bombs[j + 1].tileY;
					this.bombs[j].blastType = this.bombs[j + 1].blastType;
				}
			}
		}		
	}
	
	/**
	 * (x, y) is the tile and radius the blast radius (1 or 2). Takes the first slot whose state
	 * is 0. At least one slot must be free, or the scan runs past the array and throws.
	 * progress starts at 1 for the fuse count.
	 */
	private void addBomb(int state, int x, int y, int radius)
	{	int slot = 0;
		while(this.bombs[slot].state != 0)
		{	slot++;
		}
		this.bombs[slot].state = state;
		this.bombs[slot].tileX = x;
		this.bombs[slot].tileY = y;
		this.bombs[slot].frame = 0;
		this.bombs[slot].progress = 1;
		// blastType holds the radius that detonate receives when the fuse ends.
		this.bombs[slot].blastType = radius;
	}
	
	/**
	 * Resolves a finished blast at (i, j) with the given radius (1 or 2). Living enemies (state above 1)
	 * and the player caught in the cross, or stepping into an open arm cell, are hit. Then blocks
	 * are broken. (i, j) must be interior, since neighbors are read unchecked.
	 */
	private void detonate(int i, int j, int radius)
	{	int l = 0;
		//Проверяем монстров
		//Взрыв радиусом 1
		if(radius == 1)
		{	for(l = 0; l <= 28; l++)
			{	if(this.enemies[l].state > 1)
				{	if(this.enemies[l].tileX == i & this.enemies[l].tileY == j)
					{	this.enemies[l].state = 1;
					}
					if(this.enemies[l].tileX == i - 1 & this.enemies[l].tileY == j)
					{	this.enemies[l].state = 1;
					}
					if(this.enemies[l].tileX == i + 1 & this.enemies[l].tileY == j)
					{	this.enemies[l].state = 1;
					}
					if(this.enemies[l].tileX == i & this.enemies[l].tileY == j - 1)
					{	this.enemies[l].state = 1;
					}
					if(this.enemies[l].tileX == i & this.enemies[l].tileY == j + 1)
					{	this.enemies[l].state = 1;
					}
					// found is cleared for each enemy. Each open arm cell is then tested for an
					// enemy on the far side that is already stepping into it. Example: a blast at
					// (5, 5) with (6, 5) open hits an enemy at (7, 5) whose progress is -6.
					found = 0;
					if(this.grid[i - 1][j] == 0)
					{	this.checkEnemyThreat(l, i - 1, j);
					}
					if(this.grid[i + 1][j] == 0)
					{	this.checkEnemyThreat(l, i + 1, j);
					}
					if(this.grid[i][j - 1] == 0)
					{	this.checkEnemyThreat(l, i, j - 1);
					}
					if(this.grid[i][j + 1] == 0)
					{	this.checkEnemyThreat(l, i, j + 1);
					}
					if(this.found != 0)
					{	this.enemies[l].state = 1;
					}
				}
			}
			// Blocks are cleared after the enemy tests, so those tests still see the blocks as
			// closed and do not hit an enemy through them.
			if(this.grid[i][j - 1] == 3)
			{	this.grid[i][j - 1] = 0;
			}
			if(this.grid[i + 1][j] == 3)
			{	this.grid[i + 1][j] = 0;
			}
			if(this.grid[i][j + 1] == 3)
			{	this.grid[i][j + 1] = 0;
			}
			if(this.grid[i - 1][j] == 3)
			{	this.grid[i - 1][j] = 0;
			}
		}
		//Взрыв радиусом 2
		if(radius == 2)
		{	for(int i1 = 0; i1 <= 28; i1++)
			{	if(this.enemies[i1].state > 1)
				{	if(this.enemies[i1].tileX == i & this.enemies[i1].tileY == j)
					{	this.enemies[i1].state = 1;
					}
					if(this.enemies[i1].tileX == i - 1 & this.enemies[i1].tileY == j)
					{	this.enemies[i1].state = 1;
					}
					if(this.enemies[i1].tileX == i + 1 & this.enemies[i1].tileY == j)
					{	this.enemies[i1].state = 1;
					}
					if(this.enemies[i1].tileX == i & this.enemies[i1].tileY == j - 1)
					{	this.enemies[i1].state = 1;
					}
					if(this.enemies[i1].tileX == i & this.enemies[i1].tileY == j + 1)
					{	this.enemies[i1].state = 1;
					}
					// Radius 2 repeats the radius 1 tests first, then extends each arm.
					this.found = 0;
					if(this.grid[i - 1][j] == 0)
					{	this.checkEnemyThreat(i1, i - 1, j);
					}
					if(this.grid[i + 1][j] == 0)
					{	this.checkEnemyThreat(i1, i + 1, j);
					}
					if(this.grid[i][j - 1] == 0)
					{	this.checkEnemyThreat(i1, i, j - 1);
					}
					if(this.grid[i][j + 1] == 0)
					{	this.checkEnemyThreat(i1, i, j + 1);
					}
					if(this.found != 0)
					{	this.enemies[i1].state = 1;
					}
					// The second cell of an arm counts only when the first is open (0). An enemy
					// standing on it is hit, and if the second cell is open too, an enemy stepping
					// into it from beyond is caught.
					this.found = 0;
					if(this.grid[i - 1][j] == 0)
					{	if(this.enemies[i1].tileX == i - 2 & this.enemies[i1].tileY == j)
						{	this.enemies[i1].state = 1;
						}
						if(this.grid[i - 2][j] == 0)
						{	this.checkEnemyThreat(i1, i - 2, j);
						}
					}
					if(this.grid[i + 1][j] == 0)
					{	if(this.enemies[i1].tileX == i + 2 & this.enemies[i1].tileY == j)
						{	this.enemies[i1].state = 1;
						}
						if(this.grid[i + 2][j] == 0)
						{	this.checkEnemyThreat(i1, i + 2, j);
						}
					}
					if(this.grid[i][j - 1] == 0)
					{	if(this.enemies[i1].tileX == i & this.enemies[i1].tileY == j - 2)
						{	this.enemies[i1].state = 1;
						}
						if(this.grid[i][j - 2] == 0)
						{	this.checkEnemyThreat(i1, i, j - 2);
						}
					}
					if(this.grid[i][j + 1] == 0)
					{	if(this.enemies[i1].tileX == i & this.enemies[i1].tileY == j + 2)
						{	this.enemies[i1].state = 1;
						}
						if(this.grid[i][j + 2] == 0)
						{	this.checkEnemyThreat(i1, i, j + 2);
						}
					}
					if(this.found != 0)
					{	this.enemies[i1].state = 1;
					}
				}
			}
			// Each arm breaks only its first block. A block in the first cell is cleared alone;
			// otherwise, unless that cell is solid, a block in the second cell is cleared.
			// Example: (i, j - 1) open and (i, j - 2) = 3 clears (i, j - 2).
			if(this.grid[i][j - 1] == 3)
			{	this.grid[i][j - 1] = 0;
			}
			else if(this.grid[i][j - 1] != 1 & this.grid[i][j - 1] != 2)
			{	if(this.grid[i][j - 2] == 3)
				{	this.grid[i][j - 2] = 0;
				}
			}
			if(this.grid[i][j + 1] == 3)
			{	this.grid[i][j + 1] = 0;
			}
			else if(this.grid[i][j + 1] != 1 & this.grid[i][j + 1] != 2)
			{	if(this.grid[i][j + 2] == 3)
				{	this.grid[i][j + 2] = 0;
				}
			}
			if(this.grid[i - 1][j] == 3)
			{	this.grid[i - 1][j] = 0;
			}
			else if(this.grid[i - 1][j] != 1 & this.grid[i - 1][j] != 2)
			{	if(this.grid[i - 2][j] == 3)
				{	this.grid[i - 2][j] = 0;
				}
			}
			if(this.grid[i + 1][j] == 3)
			{	this.grid[i + 1][j] = 0;
			}
			else if(this.grid[i + 1][j] != 1 & this.grid[i + 1][j] != 2)
			{	if(this.grid[i + 2][j] == 3)
				{	this.grid[i + 2][j] = 0;
				}
			}
		}
				
		//Проверяем нас
		this.found = 0;
		// The player is tested against the same cross; else-if is enough because the player stands
		// on one tile.
		if(this.playerX == i & this.playerY == j)
		{	this.found = 1;
		}
		else if(this.playerX == i - 1 & this.playerY == j)
		{	this.found = 1;
		}
		else if(this.playerX == i + 1 & this.playerY == j)
		{	this.found = 1;
		}
		else if(this.playerX == i & this.playerY == j - 1)
		{	this.found = 1;
		}
		else if(this.playerX == i & this.playerY == j + 1)
		{	this.found = 1;
		}
		// As with enemies, a player on the far side of an open arm cell and stepping into it is
		// hit too.
		if(this.grid[i - 1][j] == 0)
		{	this.checkPlayerThreat(i - 1, j);
		}
		if(this.grid[i + 1][j] == 0)
		{	this.checkPlayerThreat(i + 1, j);
		}
		if(this.grid[i][j - 1] == 0)
		{	this.checkPlayerThreat(i, j - 1);
		}
		if(this.grid[i][j + 1] == 0)
		{	this.checkPlayerThreat(i, j + 1);
		}
		// Radius 2 reaches the player on a second cell only through an open first cell.
		if(radius == 2)
		{	if(this.grid[i - 1][j] == 0)
			{	if(this.playerX == i - 2 & this.playerY == j)
				{	this.found = 1;
				}
				if(this.grid[i - 2][j] == 0)
				{	this.checkPlayerThreat(i - 2, j);
				}
			}
			if(this.grid[i + 1][j] == 0)
			{	if(this.playerX == i + 2 & this.playerY == j)
				{	this.found = 1;
				}
				if(this.grid[i + 2][j] == 0)
				{	this.checkPlayerThreat(i + 2, j);
				}
			}
			if(this.grid[i][j - 1] == 0)
			{	if(this.playerX == i & this.playerY == j - 2)
				{	this.found = 1;
				}
				if(this.grid[i][j - 2] == 0)
				{	this.checkPlayerThreat(i, j - 2);
				}
			}
			if(this.grid[i][j + 1] == 0)
			{	if(this.playerX == i & this.playerY == j + 2)
				{	this.found = 1;
				}
				if(this.grid[i][j + 2] == 0)
				{	this.checkPlayerThreat(i, j + 2);
				}
			}
		}
		// A hit from any blast, the player's own included, starts the ten-pass freeze, and when
		// the freeze ends the player loses a life.
		if(this.found == 1)
		{	this.hitTimer = 1;
		}
	}
	
	/**
	 * Sets found when enemies[enemy] stands on a tile next to cell (x, y) and its progress has the sign
	 * of a step toward that cell. Tile coordinates switch at the midpoint, so such an enemy is up
	 * to 10 px (half a tile) inside the cell. Example: an enemy at (x - 1, y) with progress 6
	 * counts, while one with progress -6 does not. found is left as it was when nothing matches.
	 */
	private void checkEnemyThreat(int enemy, int x, int y)
	{	if(this.enemies[enemy].tileX == x - 1 & this.enemies[enemy].tileY == y & this.enemies[enemy].progress > 0)
		{	this.found = 1;
			return;
		}
		if(this.enemies[enemy].tileX == x + 1 & this.enemies[enemy].tileY == y & this.enemies[enemy].progress < 0)
		{	this.found = 1;
			return;
		}
		if(this.enemies[enemy].tileX == x & this.enemies[enemy].tileY == y - 1 & this.enemies[enemy].progress > 0)
		{	this.found = 1;
			return;
		}
		if(this.enemies[enemy].tileX == x & this.enemies[enemy].tileY == y + 1 & this.enemies[enemy].progress < 0)
		{	this.found = 1;
			return;
		}
	}
	
	/**
	 * Player counterpart of checkEnemyThreat, using moveOffset's sign. A positive offset counts on
	 * the tile left of or above (x, y), and a negative one on the tile right of or below it. found
	 * is only ever set here, never cleared.
	 */
	private void checkPlayerThreat(int x, int y)
	{	if(this.playerX == x - 1 & this.playerY == y & this.moveOffset > 0)
		{	this.found = 1;
			return;
		}
		if(this.playerX == x + 1 & this.playerY == y & this.moveOffset < 0)
		{	this.found = 1;
			return;
		}
		if(this.playerX == x & this.playerY == y - 1 & this.moveOffset > 0)
		{	this.found = 1;
			return;
		}
		if(this.playerX == x & this.playerY == y + 1 & this.moveOffset < 0)
		{	this.found = 1;
			return;
		}
	}

	/**
	 * Sets found if any of the four cells around (x, y) holds a bomb marker (101). found is never
	 * cleared here, so callers reset it first. Neighbors are read without bounds checks, so (x, y)
	 * must be an interior cell. Callers only pass open cells, and the border is all 1.
	 */
	private void checkCellDanger(int x, int y)
	{	if(this.grid[x - 1][y] == 101)
		{	this.found = 1;
			return;
		}
		if(this.grid[x + 1][y] == 101)
		{	this.found = 1;
			return;
		}
		if(this.grid[x][y - 1] == 101)
		{	this.found = 1;
			return;
		}
		if(this.grid[x][y + 1] == 101)
		{	this.found = 1;
			return;
		}
	}
	
	/**
	 * Sets up layout levelNumber 1 to 9: map size, lives, the starting enemy slots, and one row
	 * string per grid row (s for row 0, sN for row N). Enemy slots a layout does not name are left
	 * as they are. Any other levelNumber leaves every string empty, and the first parseMapRow call
	 * throws from substring; run does not catch that exception.
	 */
	private void loadLevel()
	{	String s = "";
		String s1 = "";
		String s2 = "";
		String s3 = "";
		String s4 = "";
		String s5 = "";
		String s6 = "";
		String s7 = "";
		String s8 = "";
		String s9 = "";
		String s10 = "";
		String s11 = "";
		String s12 = "";
		String s13 = "";
		String s14 = "";
		String s15 = "";
		String s16 = "";
		
		if(this.levelNumber == 1)
		{	//Размер карты
			this.mapWidth = 10;
			this.mapHeight = 10;
			this.lives = 3;
			
			//Настройки монстров
			this.enemies[0].state = 1;
			// Slots 0 and 1 start in state 1, so clearing this level also means walking over them;
			// slots 2 and 3 start as walkers.
			this.enemies[0].tileX = 9;
			this.enemies[0].tileY = 3;
			this.enemies[0].direction = 1;
			this.enemies[0].blastType = 1;
			this.enemies[0].frame = 0;
			
			this.enemies[1].state = 1;
			this.enemies[1].tileX = 5;
			this.enemies[1].tileY = 9;
			this.enemies[1].direction = 1;
			this.enemies[1].blastType = 1;
			this.enemies[1].frame = 0;
		
			this.enemies[2].state = 2;
			this.enemies[2].tileX = 8;
			this.enemies[2].tileY = 5;
			this.enemies[2].direction = 1;
			this.enemies[2].blastType = 1;
			this.enemies[2].frame = 0;
			
			this.enemies[3].state = 2;
			this.enemies[3].tileX = 9;
			this.enemies[3].tileY = 8;
			this.enemies[3].direction = 1;
			this.enemies[3].blastType = 1;
			this.enemies[3].frame = 0;
								
			//Настройки уровня
			s = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
			// Each row lists mapWidth + 1 values, each followed by "; ", so 11 here. The outer
			// ring of 1 keeps the neighbour reads around interior cells inside grid.
			s1 = "1; 0; 0; 3; 3; 3; 0; 3; 0; 0; 1; ";
			s2 = "1; 0; 2; 0; 2; 3; 2; 0; 2; 3; 1; ";
			s3 = "1; 0; 3; 0; 0; 0; 3; 0; 0; 0; 1; ";
			s4 = "1; 0; 2; 0; 2; 3; 2; 0; 2; 0; 1; ";
			s5 = "1; 0; 3; 0; 3; 0; 0; 0; 0; 0; 1; ";
			s6 = "1; 0; 2; 3; 2; 0; 2; 0; 2; 0; 1; ";
			s7 = "1; 0; 0; 3; 3; 0; 0; 3; 3; 0; 1; ";
			s8 = "1; 0; 2; 3; 2; 3; 2; 0; 2; 0; 1; ";
			s9 = "1; 3; 3; 0; 0; 0; 3; 0; 0; 3; 1; ";
			s10 = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
		}	
		
		if(this.levelNumber == 2)
		{	//Размер карты
			this.mapWidth = 12;
			this.mapHeight = 10;
			this.lives = 3;
			
			//Настройки монстров
			this.enemies[0].state = 1;
			this.enemies[0].tileX = 3;
			this.enemies[0].tileY = 4;
			this.enemies[0].direction = 1;
			this.enemies[0].blastType = 1;
			this.enemies[0].frame = 0;
			
			this.enemies[1].state = 1;
			this.enemies[1].tileX = 7;
			this.enemies[1].tileY = 4;
			this.enemies[1].direction = 1;
			this.enemies[1].blastType = 1;
			this.enemies[1].frame = 0;
		
			this.enemies[2].state = 2;
			this.enemies[2].tileX = 4;
			this.enemies[2].tileY = 9;
			this.enemies[2].direction = 1;
			this.enemies[2].blastType = 1;
			this.enemies[2].frame = 0;
			
			this.enemies[3].state = 2;
			this.enemies[3].tileX = 9;
			this.enemies[3].tileY = 9;
			this.enemies[3].direction = 1;
			this.enemies[3].blastType = 1;
			this.enemies[3].frame = 0;
			
			this.enemies[4].state = 2;
			this.enemies[4].tileX = 9;
			this.enemies[4].tileY = 2;
			this.enemies[4].direction = 1;
			this.enemies[4].blastType = 1;
			this.enemies[4].frame = 0;
								
			//Настройки уровня
			s = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
			// This layout is 12 columns wide, so every row holds 13 values.
			s1 = "1; 0; 0; 3; 3; 0; 3; 3; 0; 0; 3; 0; 1; ";
			s2 = "1; 0; 2; 0; 2; 3; 2; 3; 2; 0; 2; 3; 1; ";
			s3 = "1; 0; 0; 3; 0; 3; 3; 3; 3; 3; 0; 0; 1; ";
			s4 = "1; 3; 2; 0; 2; 0; 2; 0; 2; 3; 2; 3; 1; ";
			s5 = "1; 0; 0; 0; 0; 0; 3; 0; 0; 0; 3; 3; 1; ";
			s6 = "1; 0; 2; 3; 2; 3; 2; 3; 2; 0; 2; 0; 1; ";
			s7 = "1; 3; 0; 3; 0; 0; 3; 0; 0; 0; 3; 0; 1; ";
			s8 = "1; 0; 2; 3; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s9 = "1; 0; 3; 0; 0; 3; 0; 3; 0; 0; 0; 0; 1; ";
			s10 = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
		}	
			
		if(this.levelNumber == 3)
		{	//Размер карты
			this.mapWidth = 10;
			this.mapHeight = 10;
			this.lives = 3;
			
			//Настройки монстров
			this.enemies[0].state = 4;
			// A single cannon on a field with no blocks. The level clears once a blast catches the
			// cannon and the player then walks over it.
			this.enemies[0].tileX = 9;
			this.enemies[0].tileY = 9;
			this.enemies[0].direction = 1;
			this.enemies[0].blastType = 1;
			this.enemies[0].frame = 0;
			
								
			//Настройки уровня
			s = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
			s1 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s2 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s3 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s4 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s5 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s6 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s7 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s8 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s9 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s10 = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
		}
		
		if(this.levelNumber == 4)
		{	//Размер карты
			this.mapWidth = 12;
			this.mapHeight = 16;
			this.bombRadius = 2;
			this.lives = 3;
			
			//Настройки монстров
			this.enemies[0].state = 1;
			this.enemies[0].tileX = 11;
			this.enemies[0].tileY = 1;
			this.enemies[0].direction = 1;
			this.enemies[0].blastType = 1;
			this.enemies[0].frame = 0;
		
			this.enemies[1].state = 2;
			this.enemies[1].tileX = 9;
			this.enemies[1].tileY = 3;
			this.enemies[1].direction = 1;
			this.enemies[1].blastType = 1;
			this.enemies[1].frame = 0;
			
			this.enemies[2].state = 2;
			this.enemies[2].tileX = 5;
			this.enemies[2].tileY = 7;
			this.enemies[2].direction = 1;
			this.enemies[2].blastType = 1;
			this.enemies[2].frame = 0;
			
			this.enemies[3].state = 2;
			this.enemies[3].tileX = 2;
			this.enemies[3].tileY = 15;
			this.enemies[3].direction = 1;
			this.enemies[3].blastType = 1;
			this.enemies[3].frame = 0;
			
			// Slots 4 and 5 are state 3 walkers, which pass through the 3 cells of this layout.
			this.enemies[4].state = 3;
			this.enemies[4].tileX = 11;
			this.enemies[4].tileY = 7;
			this.enemies[4].direction = 1;
			this.enemies[4].blastType = 1;
			this.enemies[4].frame = 0;
			
			this.enemies[5].state = 3;
			this.enemies[5].tileX = 7;
			this.enemies[5].tileY = 13;
			this.enemies[5].direction = 1;
			this.enemies[5].blastType = 1;
			this.enemies[5].frame = 0;
								
			//Настройки уровня
			s = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
			s1 = "1; 0; 0; 3; 0; 3; 0; 3; 3; 0; 0; 0; 1; ";			
			s2 = "1; 0; 2; 3; 2; 0; 2; 3; 2; 0; 2; 0; 1; ";
			s3 = "1; 0; 0; 0; 0; 0; 3; 0; 0; 0; 0; 3; 1; ";
			s4 = "1; 0; 2; 0; 2; 3; 2; 3; 2; 3; 2; 3; 1; ";
			s5 = "1; 3; 0; 0; 3; 3; 0; 0; 0; 0; 0; 3; 1; ";
			s6 = "1; 0; 2; 3; 2; 0; 2; 3; 2; 0; 2; 0; 1; ";
			s7 = "1; 0; 0; 0; 3; 0; 0; 3; 0; 0; 3; 0; 1; ";
			s8 = "1; 3; 2; 0; 2; 0; 2; 3; 2; 0; 2; 0; 1; ";
			s9 = "1; 0; 0; 3; 0; 0; 3; 3; 0; 3; 0; 0; 1; ";
			s10 = "1; 0; 2; 0; 2; 3; 2; 0; 2; 3; 2; 0; 1; ";
			s11 = "1; 0; 3; 0; 3; 0; 3; 0; 0; 0; 0; 3; 1; ";
			s12 = "1; 0; 2; 3; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";			
			s13 = "1; 3; 3; 3; 0; 0; 0; 0; 0; 3; 0; 3; 1; ";
			s14 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s15 = "1; 0; 0; 0; 0; 3; 0; 3; 0; 0; 3; 3; 1; ";
			s16 = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
		}		
			
		if(this.levelNumber == 5)
		{	//Размер карты
			this.mapWidth = 14;
			this.mapHeight = 16;
			this.bombRadius = 2;
			this.lives = 3;
			
			//Настройки монстров
			this.enemies[0].state = 2;
			this.enemies[0].tileX = 1;
			this.enemies[0].tileY = 11;
			this.enemies[0].direction = 1;
			this.enemies[0].blastType = 1;
			this.enemies[0].frame = 0;
		
			this.enemies[1].state = 2;
			this.enemies[1].tileX = 4;
			this.enemies[1].tileY = 5;
			this.enemies[1].direction = 1;
			this.enemies[1].blastType = 1;
			this.enemies[1].frame = 0;
			
			this.enemies[2].state = 2;
			this.enemies[2].tileX = 7;
			this.enemies[2].tileY = 1;
			this.enemies[2].direction = 1;
			this.enemies[2].blastType = 1;
			this.enemies[2].frame = 0;
			
			this.enemies[3].state = 2;
			this.enemies[3].tileX = 9;
			this.enemies[3].tileY = 9;
			this.enemies[3].direction = 1;
			this.enemies[3].blastType = 1;
			this.enemies[3].frame = 0;
			
			this.enemies[4].state = 2;
			this.enemies[4].tileX = 12;
			this.enemies[4].tileY = 15;
			this.enemies[4].direction = 1;
			this.enemies[4].blastType = 1;
			this.enemies[4].frame = 0;
			
			this.enemies[5].state = 3;
			this.enemies[5].tileX = 5;
			this.enemies[5].tileY = 9;
			this.enemies[5].direction = 2;
			this.enemies[5].blastType = 1;
			this.enemies[5].frame = 0;
			
			this.enemies[6].state = 3;
			this.enemies[6].tileX = 11;
			this.enemies[6].tileY = 3;
			this.enemies[6].direction = 3;
			this.enemies[6].blastType = 1;
			this.enemies[6].frame = 0;
			
			// Slot 7 starts in state 1 and only needs to be walked over.
			this.enemies[7].state = 1;
			this.enemies[7].tileX = 13;
			this.enemies[7].tileY = 1;
			this.enemies[7].direction = 4;
			this.enemies[7].blastType = 1;
			this.enemies[7].frame = 0;
								
			//Настройки уровня
			s = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; "; 
			s1 = "1; 0; 0; 3; 0; 0; 0; 0; 0; 3; 3; 3; 0; 0; 1; ";			
			s2 = "1; 0; 2; 3; 2; 3; 2; 0; 2; 0; 2; 3; 2; 0; 1; ";
			s3 = "1; 0; 0; 0; 3; 0; 3; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s4 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s5 = "1; 0; 0; 0; 0; 0; 0; 0; 3; 3; 0; 0; 3; 0; 1; ";
			s6 = "1; 3; 2; 0; 2; 3; 2; 0; 2; 3; 2; 0; 2; 0; 1; ";
			s7 = "1; 3; 0; 0; 3; 3; 3; 0; 0; 0; 3; 0; 3; 0; 1; ";
			s8 = "1; 3; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s9 = "1; 0; 3; 0; 0; 0; 0; 0; 0; 0; 3; 0; 0; 0; 1; ";
			s10 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 3; 2; 0; 2; 0; 1; ";
			s11 = "1; 0; 0; 3; 0; 0; 0; 3; 3; 0; 3; 3; 3; 3; 1; ";
			s12 = "1; 0; 2; 3; 2; 0; 2; 3; 2; 0; 2; 0; 2; 0; 1; ";			
			s13 = "1; 0; 3; 0; 0; 3; 3; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s14 = "1; 0; 2; 0; 2; 3; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s15 = "1; 0; 0; 0; 0; 3; 3; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s16 = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
		}				
		
		if(this.levelNumber == 6)
		{	//Размер карты
			this.mapWidth = 14;
			this.mapHeight = 16;
			this.bombRadius = 2;
			this.lives = 3;
			
			//Настройки монстров
			this.enemies[0].state = 4;
			this.enemies[0].tileX = 10;
			this.enemies[0].tileY = 15;
			this.enemies[0].direction = 4;
			// Slots 0 and 1 carry blastType 2, so their bombs blow with radius 2, while slot 2
			// keeps radius 1.
			this.enemies[0].blastType = 2;
			this.enemies[0].frame = 0;
		
			this.enemies[1].state = 4;
			this.enemies[1].tileX = 10;
			this.enemies[1].tileY = 13;
			this.enemies[1].direction = 4;
			this.enemies[1].blastType = 2;
			this.enemies[1].frame = 0;
			
			this.enemies[2].state = 4;
			this.enemies[2].tileX = 10;
			this.enemies[2].tileY = 7;
			this.enemies[2].direction = 1;
			this.enemies[2].blastType = 1;
			this.enemies[2].frame = 0;
								
			//Настройки уровня
			s = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; "; 
			s1 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";			
			s2 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s3 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s4 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s5 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s6 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s7 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s8 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s9 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s10 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s11 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s12 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";			
			s13 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s14 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s15 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s16 = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
		}			
		
		if(this.levelNumber == 7)
		{	//Размер карты
			this.mapWidth = 16;
			this.mapHeight = 16;
			this.bombRadius = 2;
			// Layouts 7 to 9 give only 2 lives, overriding the 3 set in run.
			this.lives = 2;
			
			//Настройки монстров
			this.enemies[0].state = 2;
			this.enemies[0].tileX = 1;
			this.enemies[0].tileY = 7;
			this.enemies[0].direction = 1;
			this.enemies[0].blastType = 1;
			this.enemies[0].frame = 0;
		
			this.enemies[1].state = 2;
			this.enemies[1].tileX = 1;
			this.enemies[1].tileY = 13;
			this.enemies[1].direction = 1;
			this.enemies[1].blastType = 1;
			this.enemies[1].frame = 0;
			
			this.enemies[2].state = 2;
			this.enemies[2].tileX = 5;
			this.enemies[2].tileY = 3;
			this.enemies[2].direction = 1;
			this.enemies[2].blastType = 1;
			this.enemies[2].frame = 0;
			
			this.enemies[3].state = 2;
			this.enemies[3].tileX = 5;
			this.enemies[3].tileY = 15;
			this.enemies[3].direction = 1;
			this.enemies[3].blastType = 1;
			this.enemies[3].frame = 0;
			
			this.enemies[4].state = 2;
			this.enemies[4].tileX = 11;
			this.enemies[4].tileY = 5;
			this.enemies[4].direction = 1;
			this.enemies[4].blastType = 1;
			this.enemies[4].frame = 0;
			
			this.enemies[5].state = 2;
			this.enemies[5].tileX = 13;
			this.enemies[5].tileY = 9;
			this.enemies[5].direction = 2;
			this.enemies[5].blastType = 1;
			this.enemies[5].frame = 0;
			
			this.enemies[6].state = 2;
			this.enemies[6].tileX = 15;
			this.enemies[6].tileY = 15;
			this.enemies[6].direction = 3;
			this.enemies[6].blastType = 1;
			this.enemies[6].frame = 0;
			
			this.enemies[7].state = 3;
			this.enemies[7].tileX = 7;
			this.enemies[7].tileY = 9;
			this.enemies[7].direction = 4;
			this.enemies[7].blastType = 1;
			this.enemies[7].frame = 0;
										
			this.enemies[8].state = 3;
			this.enemies[8].tileX = 11;
			this.enemies[8].tileY = 11;
			this.enemies[8].direction = 4;
			this.enemies[8].blastType = 1;
			this.enemies[8].frame = 0;
			
			this.enemies[9].state = 3;
			this.enemies[9].tileX = 15;
			this.enemies[9].tileY = 5;
			this.enemies[9].direction = 4;
			this.enemies[9].blastType = 1;
			this.enemies[9].frame = 0;
								
			//Настройки уровня
			s = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; "; 
			s1 = "1; 0; 0; 0; 3; 0; 0; 0; 0; 0; 0; 0; 3; 3; 3; 0; 1; ";			
			s2 = "1; 0; 2; 3; 2; 0; 2; 0; 2; 0; 2; 0; 2; 3; 2; 0; 1; ";
			s3 = "1; 0; 3; 3; 0; 0; 0; 3; 3; 3; 0; 0; 0; 3; 0; 0; 1; ";
			s4 = "1; 0; 2; 0; 2; 0; 2; 3; 2; 3; 2; 0; 2; 0; 2; 0; 1; ";
			s5 = "1; 0; 0; 3; 0; 0; 0; 3; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s6 = "1; 0; 2; 3; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s7 = "1; 0; 0; 3; 3; 3; 3; 0; 0; 3; 3; 0; 0; 3; 3; 3; 1; ";
			s8 = "1; 0; 2; 3; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s9 = "1; 3; 3; 3; 0; 0; 0; 0; 0; 3; 3; 3; 0; 0; 0; 0; 1; ";
			s10 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s11 = "1; 0; 0; 0; 0; 3; 0; 0; 0; 0; 0; 0; 0; 3; 3; 3; 1; ";
			s12 = "1; 0; 2; 0; 2; 3; 2; 0; 2; 0; 2; 0; 2; 3; 2; 0; 1; ";			
			s13 = "1; 0; 0; 0; 3; 3; 3; 0; 0; 3; 0; 0; 0; 0; 0; 0; 1; ";
			s14 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 3; 2; 0; 2; 0; 2; 0; 1; ";
			s15 = "1; 0; 0; 0; 0; 0; 3; 0; 0; 3; 0; 0; 0; 0; 0; 0; 1; ";
			s16 = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
		}		
			
		if(this.levelNumber == 8)
		{	//Размер карты
			this.mapWidth = 16;
			this.mapHeight = 16;
			this.bombRadius = 2;
			this.lives = 2;
			
			//Настройки монстров
			this.enemies[0].state = 2;
			this.enemies[0].tileX = 1;
			this.enemies[0].tileY = 11;
			this.enemies[0].direction = 1;
			this.enemies[0].blastType = 1;
			this.enemies[0].frame = 0;
		
			this.enemies[1].state = 2;
			this.enemies[1].tileX = 3;
			this.enemies[1].tileY = 15;
			this.enemies[1].direction = 1;
			this.enemies[1].blastType = 1;
			this.enemies[1].frame = 0;
			
			this.enemies[2].state = 2;
			this.enemies[2].tileX = 5;
			this.enemies[2].tileY = 7;
			this.enemies[2].direction = 1;
			this.enemies[2].blastType = 1;
			this.enemies[2].frame = 0;
			
			this.enemies[3].state = 2;
			this.enemies[3].tileX = 10;
			this.enemies[3].tileY = 3;
			this.enemies[3].direction = 1;
			this.enemies[3].blastType = 1;
			this.enemies[3].frame = 0;
			
			this.enemies[4].state = 2;
			this.enemies[4].tileX = 10;
			this.enemies[4].tileY = 10;
			this.enemies[4].direction = 1;
			this.enemies[4].blastType = 1;
			this.enemies[4].frame = 0;
			
			this.enemies[5].state = 2;
			this.enemies[5].tileX = 14;
			this.enemies[5].tileY = 7;
			this.enemies[5].direction = 2;
			this.enemies[5].blastType = 1;
			this.enemies[5].frame = 0;
			
			this.enemies[6].state = 2;
			this.enemies[6].tileX = 15;
			this.enemies[6].tileY = 1;
			this.enemies[6].direction = 3;
			this.enemies[6].blastType = 1;
			this.enemies[6].frame = 0;
			
			this.enemies[7].state = 2;
			this.enemies[7].tileX = 15;
			this.enemies[7].tileY = 15;
			this.enemies[7].direction = 4;
			this.enemies[7].blastType = 1;
			this.enemies[7].frame = 0;
										
			this.enemies[8].state = 3;
			this.enemies[8].tileX = 3;
			this.enemies[8].tileY = 8;
			this.enemies[8].direction = 4;
			this.enemies[8].blastType = 1;
			this.enemies[8].frame = 0;
			
			this.enemies[9].state = 3;
			this.enemies[9].tileX = 5;
			this.enemies[9].tileY = 10;
			this.enemies[9].direction = 4;
			this.enemies[9].blastType = 1;
			this.enemies[9].frame = 0;
			
			this.enemies[10].state = 3;
			this.enemies[10].tileX = 7;
			this.enemies[10].tileY = 3;
			this.enemies[10].direction = 4;
			this.enemies[10].blastType = 1;
			this.enemies[10].frame = 0;
			
			this.enemies[11].state = 3;
			this.enemies[11].tileX = 11;
			this.enemies[11].tileY = 8;
			this.enemies[11].direction = 4;
			this.enemies[11].blastType = 1;
			this.enemies[11].frame = 0;
			
			this.enemies[12].state = 3;
			this.enemies[12].tileX = 14;
			this.enemies[12].tileY = 11;
			this.enemies[12].direction = 4;
			this.enemies[12].blastType = 1;
			this.enemies[12].frame = 0;
			
			this.enemies[13].state = 4;
			this.enemies[13].tileX = 7;
			this.enemies[13].tileY = 11;
			this.enemies[13].direction = 4;
			// The one cannon in this layout drops radius 2 bombs.
			this.enemies[13].blastType = 2;
			this.enemies[13].frame = 0;
			
								
			//Настройки уровня
			s = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; "; 
			s1 = "1; 0; 0; 3; 3; 0; 3; 3; 3; 0; 3; 0; 0; 0; 0; 0; 1; ";			
			s2 = "1; 0; 2; 3; 2; 0; 2; 3; 2; 0; 2; 0; 2; 3; 2; 0; 1; ";
			s3 = "1; 0; 0; 0; 0; 3; 0; 0; 0; 0; 0; 3; 3; 3; 0; 0; 1; ";
			s4 = "1; 0; 2; 0; 2; 3; 2; 0; 2; 0; 2; 0; 2; 0; 2; 3; 1; ";
			s5 = "1; 3; 3; 0; 0; 0; 0; 0; 3; 0; 0; 0; 0; 0; 0; 3; 1; ";
			s6 = "1; 3; 2; 0; 2; 0; 2; 3; 2; 0; 2; 0; 2; 0; 2; 3; 1; ";
			s7 = "1; 3; 3; 0; 0; 0; 3; 0; 0; 0; 0; 0; 3; 0; 0; 0; 1; ";
			s8 = "1; 0; 2; 0; 2; 3; 2; 0; 2; 0; 2; 0; 2; 0; 2; 3; 1; ";
			s9 = "1; 0; 0; 3; 3; 0; 0; 0; 0; 3; 3; 0; 0; 0; 0; 3; 1; ";
			s10 = "1; 0; 2; 3; 2; 0; 2; 0; 2; 3; 2; 0; 2; 0; 2; 3; 1; ";
			s11 = "1; 0; 0; 3; 3; 3; 0; 0; 0; 0; 3; 3; 0; 0; 0; 0; 1; ";
			s12 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";			
			s13 = "1; 3; 3; 0; 3; 0; 0; 3; 3; 3; 0; 0; 0; 3; 3; 3; 1; ";
			s14 = "1; 3; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s15 = "1; 0; 0; 0; 3; 3; 3; 0; 0; 3; 3; 3; 0; 0; 0; 0; 1; ";
			s16 = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
		}				
							
		if(this.levelNumber == 9)
		{	//Размер карты
			this.mapWidth = 14;
			this.mapHeight = 16;
			this.bombRadius = 2;
			this.lives = 2;
			
			//Настройки монстров		
			this.enemies[0].state = 4;
			// Five cannons and no walkers; slots 0 and 1 drop radius 2 bombs.
			this.enemies[0].tileX = 10;
			this.enemies[0].tileY = 15;
			this.enemies[0].direction = 4;
			this.enemies[0].blastType = 2;
			this.enemies[0].frame = 0;
		
			this.enemies[1].state = 4;
			this.enemies[1].tileX = 10;
			this.enemies[1].tileY = 9;
			this.enemies[1].direction = 4;
			this.enemies[1].blastType = 2;
			this.enemies[1].frame = 0;
			
			this.enemies[2].state = 4;
			this.enemies[2].tileX = 10;
			this.enemies[2].tileY = 1;
			this.enemies[2].direction = 1;
			this.enemies[2].blastType = 1;
			this.enemies[2].frame = 0;
			
			this.enemies[3].state = 4;
			this.enemies[3].tileX = 1;
			this.enemies[3].tileY = 15;
			this.enemies[3].direction = 1;
			this.enemies[3].blastType = 1;
			this.enemies[3].frame = 0;
			
			this.enemies[4].state = 4;
			this.enemies[4].tileX = 7;
			this.enemies[4].tileY = 15;
			this.enemies[4].direction = 1;
			this.enemies[4].blastType = 1;
			this.enemies[4].frame = 0;
								
			//Настройки уровня
			s = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; "; 
			s1 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";			
			s2 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s3 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s4 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s5 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s6 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s7 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s8 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s9 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s10 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s11 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s12 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";			
			s13 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s14 = "1; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 2; 0; 1; ";
			s15 = "1; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 0; 1; ";
			s16 = "1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; 1; ";
		}								
		
		// Rows 0 to 10 are always parsed, and rows 11 to 16 only up to mapHeight, so the 10-row
		// layouts never pass their empty s11 to s16.
		this.parseMapRow(0, s, this.mapWidth);
		this.parseMapRow(1, s1, this.mapWidth);
		this.parseMapRow(2, s2, this.mapWidth);
		this.parseMapRow(3, s3, this.mapWidth);
		this.parseMapRow(4, s4, this.mapWidth);
		this.parseMapRow(5, s5, this.mapWidth);
		this.parseMapRow(6, s6, this.mapWidth);
		this.parseMapRow(7, s7, this.mapWidth);
		this.parseMapRow(8, s8, this.mapWidth);
		this.parseMapRow(9, s9, this.mapWidth);
		this.parseMapRow(10, s10, this.mapWidth);
		if(this.mapHeight >= 11)
		{	this.parseMapRow(11, s11, this.mapWidth);
		}
		if(this.mapHeight >= 12)
		{	this.parseMapRow(12, s12, this.mapWidth);
		}
		if(this.mapHeight >= 13)
		{	this.parseMapRow(13, s13, this.mapWidth);
		}
		if(this.mapHeight >= 14)
		{	this.parseMapRow(14, s14, this.mapWidth);
		}
		if(this.mapHeight >= 15)
		{	this.parseMapRow(15, s15, this.mapWidth);
		}
		if(this.mapHeight >= 16)
		{	this.parseMapRow(16, s16, this.mapWidth);
		}
	}
	
	/**
	 * Fills grid column by column for the given row, reading width + 1 values, i.e. x = 0..mapWidth.
	 * Example: "1; 0; " gives grid[0][row] = 1 and grid[1][row] = 0. A row with fewer entries
	 * makes substring throw.
	 */
	private void parseMapRow(int row, String line, int width)
	{	int pos = 0;
		String value = "";
		String ch = "";
		String nextCh = "";
		for(int column = 0; column <= width; column++)
		{	value = "";
			// Reads characters until the next one is ';', so multi-digit values such as 101 are
			// read whole. A line with no further ';' makes substring throw.
			do
			{	pos++;
				ch = line.substring(pos - 1, pos);
				nextCh = line.substring(pos, pos + 1);
				value = value + ch;
			}
			while(!nextCh.equals(";"));
			// Skips past the ';' up to and including the following space, leaving pos at the next
			// value.
			do
	    	{	pos++;
	    		ch = line.substring(pos - 1, pos);
	    	}
	    	while(!ch.equals(" "));
			// The index is [x][y].
			this.grid[column][row] = Integer.parseInt(value);
		}
	}
	
	/**
	 * Draws one digit glyph at (x, y) through an 8 x 7 clip. The strip in row 0 of digitsImage
	 * holds 1 to 9 and then 0, 8 px apart.
	 */
	private void drawDigit(Graphics g, String digit, int x, int y)
	{	int offset = 0;
		g.setClip(x, y, 8, 7);
		// Any other string leaves offset at 0 and shows the '1' glyph.
		if(digit.equals("1"))
		{	offset = 0;
		}
		else if(digit.equals("2"))
		{	offset = 8;
		}
		else if(digit.equals("3"))
		{	offset = 16;
		}
		else if(digit.equals("4"))
		{	offset = 24;
		}
		else if(digit.equals("5"))
		{	offset = 32;
		}
		else if(digit.equals("6"))
		{	offset = 40;
		}
		else if(digit.equals("7"))
		{	offset = 48;
		}
		else if(digit.equals("8"))
		{	offset = 56;
		}
		else if(digit.equals("9"))
		{	offset = 64;
		}
		else if(digit.equals("0"))
		{	offset = 72;
		}
		// Shifting the image left by offset places the chosen glyph inside the clip. Example: "7"
		// gives offset 48, so image columns 48 to 55 appear at x to x + 7.
		g.drawImage(this.digitsImage, x - offset, y, Graphics.TOP | Graphics.LEFT);
	}
}
