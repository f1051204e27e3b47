/*
 * Keeps a fixed table of decoded bitmaps indexed by sprite id, plus a 256-slot draw list in which
 * the slot index is the draw depth, and renders both onto one shared Canvas. Init decodes or
 * mirrors the images. Each frame, callers call ResetSprList, queue sprites with AddSprite or
 * DrawWorld, then call RenderSpriteList after SetCanvas, which walks the slots from 0 upward so
 * higher slots paint over lower ones. Positions, frames, rotation, scale and alpha are 8-bit fixed
 * point, shifted right by 8 before use. Draw can record the on-screen box of one sprite, which
 * CheckTouchCollision later tests against the touch point.
 */
package com.solvato.uitabialite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class Sprite {
    /**
     * Pixel size of the bitmap most recently passed through Draw.
     */
    public static int height,width;
    /**
     * Half the drawn width and height in pixels, computed by Draw from the bitmap size and scale.
     */
    public static int dwidth,dheight;
    /**
     * Whole-pixel results of the last Draw call: bitmap id, centre position and rotation in
     * degrees, each the input shifted right by 8.
     */
    public static int dfr,dxpos,dypos,drot;
    /**
     * Box saved by the last Draw whose frame carried the _SAVEBOUND bit; CheckTouchCollision tests
     * against it, so it stays unchanged until another flagged sprite is drawn.
     */
    public static int b_xleft, b_xright, b_ytop, b_ybottom;
    /**
     * Destination box of the last Draw call, in canvas pixels, before any rotation is applied.
     */
    public static int d_xleft, d_xright, d_ytop, d_ybottom;
    public static int blyr_xright, blyr_ybottom;
    public static int plyr_xleft,plyr_ytop;
    
    /**
     * Sprite ids index sprListB directly, so each id must stay below num (256); ids that Init
     * never assigns keep a null bitmap.
     */
    public static final int sprPirateWalk1=0;
    public static final int sprPirateWalk2=1;
    public static final int sprPirateWalk3=2;
    public static final int sprPirateFlying=3;
    public static final int sprPirateFalling=4;
    public static final int sprPirateSwimming1 = 5;
    public static final int sprPirateSwimming2 = 6;
    public static final int sprPirateWinning = 7;
    
    public static final int sprFadeBG=9;
    public static final int sprSkyBG=10;
    
    public static final int sprDig0 = 11;
    public static final int sprDig1 = 12;
    public static final int sprDig2 = 13;
    public static final int sprDig3 = 14;
    public static final int sprDig4 = 15;
    public static final int sprDig5 = 16;
    public static final int sprDig6 = 17;
    public static final int sprDig7 = 18;
    public static final int sprDig8 = 19;
    public static final int sprDig9 = 20;
    
    /**
     * Digit ids in the 241 to 250 range hold the dig0r to dig9r images, loaded separately from the
     * plain digits at 11 to 20.
     */
    public static final int sprDig0r = 241;
    public static final int sprDig1r = 242;
    public static final int sprDig2r = 243;
    public static final int sprDig3r = 244;
    public static final int sprDig4r = 245;
    public static final int sprDig5r = 246;
    public static final int sprDig6r = 247;
    public static final int sprDig7r = 248;
    public static final int sprDig8r = 249;
    public static final int sprDig9r = 250;
    
    public static final int sprSplash = 22;
    
    public static final int sprT_Flag = 29;
    public static final int sprT_SoundOn = 30;
    public static final int sprT_SoundOff = 31;
    public static final int sprT_VibrateOn = 32;
    public static final int sprT_VibrateOff = 33;
    public static final int sprT_SFXOn = 34;
    public static final int sprT_SFXOff = 35;
    public static final int sprT_Go = 36;
    public static final int sprT_GameOverTile = 37;
    
    public static final int sprBG_All = 40;
    
    public static final int spr_SeaOverTile = 41;
    public static final int spr_SeaLevel = 42;
    public static final int spr_SeaUpMid = 43;
    public static final int spr_SeaUpTop = 44;
    public static final int spr_SeaDownMid = 45;
    public static final int spr_SeaDownBot = 46;
    
    public static final int spr_TChest = 47;
    
    public static final int spr_CrocodileL = 49;
    public static final int spr_CrocodileR = 50;
    
    
    public static final int spr_Scarab = 51;
    public static final int spr_ScarabShoot1 = 52;
    public static final int spr_ScarabShoot2 = 53;
    public static final int spr_ScarabShoot3 = 54;
    public static final int spr_ScarabShoot4 = 55;
    public static final int spr_EyeHorus = 56;
    public static final int spr_EyeHorusShoot = 57;
    public static final int spr_Needle = 58;
    
    public static final int spr_Torch0 = 59;
    public static final int spr_Torch1 = 60;
    public static final int spr_Torch2 = 61;
    public static final int spr_Torch3 = 62;
    public static final int spr_Torch4 = 63;
    public static final int spr_Torch5 = 64;

    public static final int spr_PU_Health = 66;

    public static final int spr_HUD_Health = 67;

    public static final int spr_PU_Diamond0 = 69;
    public static final int spr_PU_Diamond1 = 70;
    public static final int spr_PU_Diamond2 = 71;
    public static final int spr_PU_Diamond3 = 72;
    public static final int spr_PU_Diamond4 = 73;
    public static final int spr_PU_Diamond5 = 74;
    
    public static final int spr_Snake0 = 75;
    public static final int spr_Snake1 = 76;
    public static final int spr_Snake2 = 77;
    public static final int spr_Snake3 = 78;
    public static final int spr_Snake4 = 79;
    public static final int spr_Snake0r = 80;
    public static final int spr_Snake1r = 81;
    public static final int spr_Snake2r = 82;
    public static final int spr_Snake3r = 83;
    public static final int spr_Snake4r = 84;

    public static final int spr_Dagger = 85;
    
    public static final int spr_StopSmoke = 97;
    public static final int spr_HelperStop = 98;
    public static final int spr_HelperJump = 99;
    
    public static final int spr_IntroRaft1 = 90;
    public static final int spr_IntroRaft2 = 91;
    public static final int spr_IntroRaft3 = 94;
    public static final int spr_IntroRaftSplash = 92;
    public static final int spr_OutroBG = 93;
    
    /**
     * Tile ids; Init points many of the later ones at an earlier tile's Bitmap instead of decoding
     * a new image.
     */
    public static final int sprT_1 = 100;
    public static final int sprT_1a = 101;
    public static final int sprT_1b = 102;
    public static final int sprT_1c = 103;
    public static final int sprT_1d = 104;
    public static final int sprT_1e = 105;
    public static final int sprT_1f = 106;
    public static final int sprT_1g = 107;
    public static final int sprT_1h = 108;
    public static final int sprT_1i = 109;
    
    public static final int sprT_11 = 111;
    public static final int sprT_12 = 112;
    public static final int sprT_13 = 113;
    public static final int sprT_14 = 114;
    public static final int sprT_15 = 115;
    public static final int sprT_16 = 116;
    public static final int sprT_17 = 117;
    public static final int sprT_18 = 118;
    public static final int sprT_19 = 119;
    public static final int sprT_20 = 120;
    public static final int sprT_21 = 121;
    public static final int sprT_22 = 122;
    public static final int sprT_23 = 123;
    public static final int sprT_24 = 124;
    public static final int sprT_25 = 125;
    public static final int sprT_26 = 126;
    public static final int sprT_27 = 127;
    public static final int sprT_28 = 128;
    public static final int sprT_29 = 129;
    
    public static final int sprT_30 = 130;
    public static final int sprT_31 = 131;
    public static final int sprT_32 = 132;
    public static final int sprT_33 = 133;
    public static final int sprT_34 = 134;
    public static final int sprT_35 = 135;
    public static final int sprT_36 = 136;
    public static final int sprT_37 = 137;
    public static final int sprT_38 = 138;
    public static final int sprT_39 = 139;
    
    public static final int sprT_40 = 140;
    public static final int sprT_41 = 141;
    public static final int sprT_42 = 142;
    public static final int sprT_43 = 143;
    public static final int sprT_44 = 144;
    public static final int sprT_45 = 145;
    public static final int sprT_46 = 146;
    public static final int sprT_47 = 147;
    public static final int sprT_48 = 148;
    public static final int sprT_49 = 149;
    
    public static final int sprT_50 = 150;
    public static final int sprT_51 = 151;
    public static final int sprT_52 = 152;
    public static final int sprT_53 = 153;
    public static final int sprT_54 = 154;
    public static final int sprT_55 = 155;
    public static final int sprT_56 = 156;

    public static final int spr_Trophy0 = 160;
    public static final int spr_Trophy1 = 161;
    public static final int spr_Trophy2 = 162;
    public static final int spr_Trophy3 = 163;
    public static final int spr_Trophy4 = 164;
    public static final int spr_Trophy5 = 165;
    public static final int spr_Trophy6 = 166;
    public static final int spr_Trophy7 = 167;
    public static final int spr_Trophy8 = 168;
    public static final int spr_Trophy9 = 169;
    public static final int spr_Trophy10 = 170;
    public static final int spr_Trophy11 = 171;

    /**
     * Letter ids run A to Z without gaps from 200, which GetCharSpr relies on when it adds the
     * letter offset to sprDigA.
     */
    public static final int sprDigA = 200;
    public static final int sprDigB = 201;
    public static final int sprDigC = 202;
    public static final int sprDigD = 203;
    public static final int sprDigE = 204;
    public static final int sprDigF = 205;
    public static final int sprDigG = 206;
    public static final int sprDigH = 207;
    public static final int sprDigI = 208;
    public static final int sprDigJ = 209;
    public static final int sprDigK = 210;
    public static final int sprDigL = 211;
    public static final int sprDigM = 212;
    public static final int sprDigN = 213;
    public static final int sprDigO = 214;
    public static final int sprDigP = 215;
    public static final int sprDigQ = 216;
    public static final int sprDigR = 217;
    public static final int sprDigS = 218;
    public static final int sprDigT = 219;
    public static final int sprDigU = 220;
    public static final int sprDigV = 221;
    public static final int sprDigW = 222;
    public static final int sprDigX = 223;
    public static final int sprDigY = 224;
    public static final int sprDigZ = 225;
    public static final int sprDigEM = 226;
    public static final int sprDigDot = 227;
    public static final int sprDigStroke = 228;
    
    /**
     * Equal to num, so it is one past the last usable id rather than a valid id.
     */
    public static final int sprLast = 256;

    /**
     * Depth that makes AddSprite search downward for a free slot instead of upward.
     */
    public static final int _MAX = 255; //top layer
    public static final int _Foregound = 255;
    /**
     * Sign bit of a frame value; Draw strips it with 0x7fffffff before shifting and uses it as the
     * flag to save the sprite's box.
     */
    public static final int _SAVEBOUND = 0x80000000;
    /**
     * Size of both the bitmap table and the draw list.
     */
    public static final int num = 256;
    /**
     * Upper bound on the slot search in AddSprite; matches num, so the search never indexes past
     * the array.
     */
    private static final int NUM_SLE = 256;
    
    /**
     * Alpha in 8.8 fixed point; Draw shifts right by 8, so alphaFULL becomes 255 and alphaHALF
     * becomes 128 for Paint.setAlpha.
     */
    public static final int alphaFULL = 255<<8;
    public static final int alphaHALF = 128<<8;
    /**
     * Scale in 8.8 fixed point: 256 draws the bitmap at its own size, 512 at double and 128 at
     * half (see the dwidth formula in Draw).
     */
    public static final int scaleONE = 256;
    public static final int scaleTWO = 512;
    public static final int scaleHALF = 128;
    
    /**
     * One draw-list slot holding a queued sprite's raw fixed-point arguments; fr == -1 marks the
     * slot as free.
     */
    public static class SpriteList {
        /**
         * Values are stored exactly as passed to AddSprite and handed unchanged to Draw by
         * RenderSpriteList.
         */
        int fr,x,y,rot,scale,alpha;
        SpriteList(){
        }    
    }
    public static int interUpdate;
    public static float interUpdateF;
    /**
     * The draw list; the array index is the depth, so where a sprite lands decides its paint
     * order.
     */
    private static SpriteList SpriteList[] = new SpriteList[num];
    private static SpriteList currentSprite;
    private static Drawable identDrawable;
    private static Bitmap testbm;
    private static int scan_dir;
    private static int dspr_ct;
    private static Bitmap currentBitmap;
    /**
     * Bitmap table indexed by sprite id, filled by Init; several tile ids share one Bitmap object.
     */
    private static Bitmap sprListB[] = new Bitmap[num];
    /**
     * Shared mirror matrix, reset on every CreateFlipped call so earlier scales do not pile up.
     */
    private static Matrix flip_m = new Matrix();
    /**
     * Set to 1 by Draw when the frame's top bit is set, and cleared at the start of every Draw.
     */
    public static int savebound;
    /**
     * srcRect, dstRect and dstPaint are reused by every Draw and DrawBG call instead of being
     * allocated per sprite.
     */
    public static Rect srcRect = new Rect();
    public static Rect dstRect = new Rect();
    public static Paint dstPaint = new Paint();
    public static Matrix m;
    
    /**
     * Target of every draw call; SetCanvas must run before Draw, DrawBG or RenderSpriteList.
     */
    private static Canvas mCanvas;
    /**
     * Creates a slot object for every depth. New slots start with fr 0, which counts as occupied,
     * so ResetSprList must run before the first AddSprite.
     */
    public static void InitSprList() {
        GameState.Log("InitSprList");
        for(int ii=0;ii<num;ii++) {
            SpriteList[ii] = new SpriteList();
        }
    }
 
    /**
     * Marks every slot free; needed once per frame, since AddSprite only fills free slots and
     * nothing else clears them after rendering.
     */
    public static void ResetSprList() {
        for(int ii=0;ii<num;ii++) {
            SpriteList[ii].fr=-1;
        }
    }
    
    /**
     * Queues a sprite in the first free slot at or after depth. For example, with slots 10 and 11
     * taken, depth 10 lands in 12; with depth _MAX and slot 255 taken, the search goes down and
     * lands in 254.
     */
    public static void AddSprite(int depth, int fr, int x, int y, int rot, int scale, int alpha) {
        // Searching downward from 255 is the only way to find a slot, since an upward search from
        // 255 ends at once.
        scan_dir = (depth==_MAX)?-1:1;
        do {
            currentSprite = SpriteList[depth];
            // A slot is free only while fr is -1, so queuing a sprite with fr -1 leaves the slot
            // looking empty, and RenderSpriteList skips it.
            if(currentSprite.fr==-1) {
                currentSprite.fr = fr;
                currentSprite.x = x;
                currentSprite.y = y;
                currentSprite.scale = scale;
                currentSprite.rot = rot;
                currentSprite.alpha = alpha;
                return;            }
            // Stepping on keeps same-depth sprites in the order they were added, each one painted
            // after the one before.
            depth = depth + scan_dir;
        } while(depth < NUM_SLE && depth >= 0);
        // Reached when every slot in the search direction is taken; the sprite is dropped for this
        // frame. An upward search never tries slots below the starting depth.
        GameState.Log("No slot found for sprite:"+fr);
    }

    /**
     * Paints queued sprites from slot 0 to 255, so a higher index covers a lower one; the slots
     * stay filled until ResetSprList.
     */
    public static void RenderSpriteList() {
        for(int ii=0;ii<num;ii++) {
            currentSprite = SpriteList[ii];
            if(currentSprite.fr != -1) {
                Draw(currentSprite.fr, currentSprite.x, currentSprite.y, currentSprite.rot
                ,currentSprite.scale, currentSprite.alpha);
            }
        }
    }
    
    /**
     * Builds the bitmap table and the draw list. Mirrored and shared entries are assigned after
     * their source is decoded, so the order of statements matters.
     */
    public static void Init(Context context){
        // Clears the table so any id not assigned below stays null, which Draw reports and skips.
        for(int ii=0;ii<num;ii++) {
            sprListB[ii] = null;
        }
        InitSprList();

        Resources res = context.getResources();
        // Each decodeResource call allocates a full bitmap, so this method is heavy and is meant
        // to run once per Context.
        sprListB[sprPirateWalk1] = BitmapFactory.decodeResource(res,R.drawable.pirate_walk1_small);
        sprListB[sprPirateWalk2] = BitmapFactory.decodeResource(res,R.drawable.pirate_walk2_small);
        sprListB[sprPirateWalk3] = BitmapFactory.decodeResource(res,R.drawable.pirate_walk3_small);
        sprListB[sprPirateFlying] = BitmapFactory.decodeResource(res,R.drawable.pirate_jumping_small);
        sprListB[sprPirateFalling] = BitmapFactory.decodeResource(res,R.drawable.pirate_falling_small);
        sprListB[sprPirateSwimming1] = BitmapFactory.decodeResource(res,R.drawable.pirate_swim1);
        sprListB[sprPirateSwimming2] = BitmapFactory.decodeResource(res,R.drawable.pirate_swim2);
        sprListB[sprPirateWinning] = BitmapFactory.decodeResource(res,R.drawable.pirate_win);
        
        sprListB[sprFadeBG] = BitmapFactory.decodeResource(res,R.drawable.blank);
        sprListB[sprSkyBG] = BitmapFactory.decodeResource(res,R.drawable.title_bg);
        sprListB[sprDig0] = BitmapFactory.decodeResource(res, R.drawable.dig0);
        sprListB[sprDig1] = BitmapFactory.decodeResource(res, R.drawable.dig1);
        sprListB[sprDig2] = BitmapFactory.decodeResource(res, R.drawable.dig2);
        sprListB[sprDig3] = BitmapFactory.decodeResource(res, R.drawable.dig3);
        sprListB[sprDig4] = BitmapFactory.decodeResource(res, R.drawable.dig4);
        sprListB[sprDig5] = BitmapFactory.decodeResource(res, R.drawable.dig5);
        sprListB[sprDig6] = BitmapFactory.decodeResource(res, R.drawable.dig6);
        sprListB[sprDig7] = BitmapFactory.decodeResource(res, R.drawable.dig7);
        sprListB[sprDig8] = BitmapFactory.decodeResource(res, R.drawable.dig8);
        sprListB[sprDig9] = BitmapFactory.decodeResource(res, R.drawable.dig9);
        
        sprListB[sprDig0r] = BitmapFactory.decodeResource(res, R.drawable.dig0r);
        sprListB[sprDig1r] = BitmapFactory.decodeResource(res, R.drawable.dig1r);
        sprListB[sprDig2r] = BitmapFactory.decodeResource(res, R.drawable.dig2r);
        sprListB[sprDig3r] = BitmapFactory.decodeResource(res, R.drawable.dig3r);
        sprListB[sprDig4r] = BitmapFactory.decodeResource(res, R.drawable.dig4r);
        sprListB[sprDig5r] = BitmapFactory.decodeResource(res, R.drawable.dig5r);
        sprListB[sprDig6r] = BitmapFactory.decodeResource(res, R.drawable.dig6r);
        sprListB[sprDig7r] = BitmapFactory.decodeResource(res, R.drawable.dig7r);
        sprListB[sprDig8r] = BitmapFactory.decodeResource(res, R.drawable.dig8r);
        sprListB[sprDig9r] = BitmapFactory.decodeResource(res, R.drawable.dig9r);
        
        sprListB[sprSplash] = BitmapFactory.decodeResource(res,R.drawable.splash);
        
        sprListB[sprT_Flag] = BitmapFactory.decodeResource(res,R.drawable.title_flag);
        sprListB[sprT_SoundOn] = BitmapFactory.decodeResource(res, R.drawable.button_sound_on);
        sprListB[sprT_SoundOff] = BitmapFactory.decodeResource(res, R.drawable.button_sound_off);
        sprListB[sprT_VibrateOn] = BitmapFactory.decodeResource(res, R.drawable.button_vibrate_on);
        sprListB[sprT_VibrateOff] = BitmapFactory.decodeResource(res, R.drawable.button_vibrate_off);
        sprListB[sprT_Go] = BitmapFactory.decodeResource(res, R.drawable.title_go);
        sprListB[sprT_GameOverTile] = BitmapFactory.decodeResource(res, R.drawable.tile_go);
        
        sprListB[sprBG_All] = BitmapFactory.decodeResource(res, R.drawable.bg_all2);
        
        sprListB[spr_SeaOverTile] = BitmapFactory.decodeResource(res, R.drawable.sea_over_tile);
        sprListB[spr_SeaLevel] = BitmapFactory.decodeResource(res, R.drawable.sea_level);
        sprListB[spr_SeaUpMid] = BitmapFactory.decodeResource(res, R.drawable.sea_up_mid);
        sprListB[spr_SeaUpTop] = BitmapFactory.decodeResource(res, R.drawable.sea_up_top);
        sprListB[spr_SeaDownMid] = BitmapFactory.decodeResource(res, R.drawable.sea_down_mid);
        sprListB[spr_SeaDownBot] = BitmapFactory.decodeResource(res, R.drawable.sea_down_bot);
        
        sprListB[spr_TChest] = BitmapFactory.decodeResource(res, R.drawable.tchest);
        
        sprListB[spr_CrocodileL] = BitmapFactory.decodeResource(res, R.drawable.crocodile_left);
        // The right-facing crocodile is a horizontal mirror of the left-facing image, built at
        // load time rather than decoded.
        sprListB[spr_CrocodileR] = CreateFlipped(sprListB[spr_CrocodileL]);
        
        sprListB[spr_Scarab] = BitmapFactory.decodeResource(res, R.drawable.scarab);
        sprListB[spr_ScarabShoot1] = BitmapFactory.decodeResource(res, R.drawable.scarab_shoot1);
        sprListB[spr_ScarabShoot2] = BitmapFactory.decodeResource(res, R.drawable.scarab_shoot2);
        sprListB[spr_ScarabShoot3] = BitmapFactory.decodeResource(res, R.drawable.scarab_shoot3);
        sprListB[spr_ScarabShoot4] = BitmapFactory.decodeResource(res, R.drawable.scarab_shoot4);
        sprListB[spr_EyeHorus] = BitmapFactory.decodeResource(res, R.drawable.eyeofhorus);
        sprListB[spr_EyeHorusShoot] = BitmapFactory.decodeResource(res, R.drawable.eyeofhorus_shoot);
        sprListB[spr_Needle] = BitmapFactory.decodeResource(res, R.drawable.needle);
        
        sprListB[spr_Torch0] = BitmapFactory.decodeResource(res, R.drawable.flame0);
        sprListB[spr_Torch1] = BitmapFactory.decodeResource(res, R.drawable.flame1);
        sprListB[spr_Torch2] = BitmapFactory.decodeResource(res, R.drawable.flame2);
        sprListB[spr_Torch3] = BitmapFactory.decodeResource(res, R.drawable.flame3);
        sprListB[spr_Torch4] = BitmapFactory.decodeResource(res, R.drawable.flame4);
        sprListB[spr_Torch5] = BitmapFactory.decodeResource(res, R.drawable.flame5);
        
        sprListB[spr_PU_Health] = BitmapFactory.decodeResource(res, R.drawable.health);

        sprListB[spr_HUD_Health] = BitmapFactory.decodeResource(res, R.drawable.hud_health2);

        sprListB[spr_PU_Diamond0] = BitmapFactory.decodeResource(res, R.drawable.diamond0);
        sprListB[spr_PU_Diamond1] = BitmapFactory.decodeResource(res, R.drawable.diamond1);
        sprListB[spr_PU_Diamond2] = BitmapFactory.decodeResource(res, R.drawable.diamond2);
        sprListB[spr_PU_Diamond3] = BitmapFactory.decodeResource(res, R.drawable.diamond3);
        sprListB[spr_PU_Diamond4] = BitmapFactory.decodeResource(res, R.drawable.diamond4);
        sprListB[spr_PU_Diamond5] = BitmapFactory.decodeResource(res, R.drawable.diamond5);
        
        sprListB[spr_Snake0] = BitmapFactory.decodeResource(res, R.drawable.snake0);
        sprListB[spr_Snake1] = BitmapFactory.decodeResource(res, R.drawable.snake1);
        sprListB[spr_Snake2] = BitmapFactory.decodeResource(res, R.drawable.snake2);
        sprListB[spr_Snake3] = BitmapFactory.decodeResource(res, R.drawable.snake3);
        sprListB[spr_Snake4] = BitmapFactory.decodeResource(res, R.drawable.snake4);
        // The five reversed snake frames mirror the frames just decoded, so spr_Snake0r holds
        // spr_Snake0 reversed, and so on for the rest.
        sprListB[spr_Snake0r] = CreateFlipped(sprListB[spr_Snake0]);
        sprListB[spr_Snake1r] = CreateFlipped(sprListB[spr_Snake1]);
        sprListB[spr_Snake2r] = CreateFlipped(sprListB[spr_Snake2]);
        sprListB[spr_Snake3r] = CreateFlipped(sprListB[spr_Snake3]);
        sprListB[spr_Snake4r] = CreateFlipped(sprListB[spr_Snake4]);
        
        sprListB[spr_Dagger] = BitmapFactory.decodeResource(res, R.drawable.dagger);
        
        sprListB[spr_StopSmoke] = BitmapFactory.decodeResource(res, R.drawable.stop_smoke);
        sprListB[spr_HelperStop] = BitmapFactory.decodeResource(res, R.drawable.helper_stop);
        sprListB[spr_HelperJump] = BitmapFactory.decodeResource(res, R.drawable.helper_jump);
        
        sprListB[spr_IntroRaftSplash] = BitmapFactory.decodeResource(res, R.drawable.raft_splash);
        sprListB[spr_IntroRaft1] = BitmapFactory.decodeResource(res, R.drawable.intro_raft1);
        sprListB[spr_IntroRaft2] = BitmapFactory.decodeResource(res, R.drawable.intro_raft2);
        sprListB[spr_IntroRaft3] = BitmapFactory.decodeResource(res, R.drawable.intro_raft3);
        sprListB[spr_OutroBG] = BitmapFactory.decodeResource(res, R.drawable.outro_bg);
        sprListB[sprT_1] = BitmapFactory.decodeResource(res, R.drawable.tile_01);
        sprListB[sprT_1a] = BitmapFactory.decodeResource(res, R.drawable.tile_02);
        sprListB[sprT_11] = BitmapFactory.decodeResource(res, R.drawable.tile_11);
        sprListB[sprT_12] = BitmapFactory.decodeResource(res, R.drawable.tile_12);
        sprListB[sprT_13] = BitmapFactory.decodeResource(res, R.drawable.tile_13);
        sprListB[sprT_14] = BitmapFactory.decodeResource(res, R.drawable.tile_14);
        sprListB[sprT_15] = BitmapFactory.decodeResource(res, R.drawable.tile_15);
        sprListB[sprT_16] = BitmapFactory.decodeResource(res, R.drawable.tile_16);
        sprListB[sprT_17] = BitmapFactory.decodeResource(res, R.drawable.tile_17);
        sprListB[sprT_18] = BitmapFactory.decodeResource(res, R.drawable.tile_18);
        sprListB[sprT_19] = BitmapFactory.decodeResource(res, R.drawable.tile_19);
        sprListB[sprT_20] = BitmapFactory.decodeResource(res, R.drawable.tile_20);
        // Aliased tiles reuse another tile's Bitmap object; changing the pixels of one changes
        // every id that points at it.
        sprListB[sprT_21] = sprListB[sprT_19];
        sprListB[sprT_22] = BitmapFactory.decodeResource(res, R.drawable.tile_22);
        sprListB[sprT_23] = BitmapFactory.decodeResource(res, R.drawable.tile_23);
        sprListB[sprT_24] = BitmapFactory.decodeResource(res, R.drawable.tile_24);
        sprListB[sprT_25] = BitmapFactory.decodeResource(res, R.drawable.tile_25);
        sprListB[sprT_26] = BitmapFactory.decodeResource(res, R.drawable.tile_26);
        // sprT_1 and sprT_26 are shared by many of the tile ids below, so those ids must not be
        // assigned before their source tile.
        sprListB[sprT_27] = sprListB[sprT_1];
        sprListB[sprT_28] = BitmapFactory.decodeResource(res, R.drawable.tile_28);
        sprListB[sprT_29] = sprListB[sprT_14];
        
        sprListB[sprT_30] = sprListB[sprT_14];
        sprListB[sprT_31] = sprListB[sprT_14];
        sprListB[sprT_32] = sprListB[sprT_12];
        sprListB[sprT_33] = BitmapFactory.decodeResource(res, R.drawable.tile_33);
        sprListB[sprT_34] = sprListB[sprT_12];
        sprListB[sprT_35] = BitmapFactory.decodeResource(res, R.drawable.tile_35);
        sprListB[sprT_36] = sprListB[sprT_17];
        sprListB[sprT_37] = BitmapFactory.decodeResource(res, R.drawable.tile_37);
        sprListB[sprT_38] = BitmapFactory.decodeResource(res, R.drawable.tile_38);
        sprListB[sprT_39] = sprListB[sprT_1];
        
        sprListB[sprT_40] = sprListB[sprT_26];
        sprListB[sprT_41] = sprListB[sprT_1];
        sprListB[sprT_42] = sprListB[sprT_1];
        sprListB[sprT_43] = sprListB[sprT_26];
        sprListB[sprT_44] = sprListB[sprT_1];
        sprListB[sprT_45] = sprListB[sprT_26];
        sprListB[sprT_46] = sprListB[sprT_1];
        sprListB[sprT_47] = sprListB[sprT_26];
        sprListB[sprT_48] = sprListB[sprT_26];
        sprListB[sprT_49] = sprListB[sprT_1];
        
        sprListB[sprT_50] = sprListB[sprT_26];
        sprListB[sprT_51] = sprListB[sprT_26];
        sprListB[sprT_52] = sprListB[sprT_1];
        sprListB[sprT_53] = sprListB[sprT_26];
        
        sprListB[sprT_54] = BitmapFactory.decodeResource(res, R.drawable.tile_54);
        sprListB[sprT_55] = BitmapFactory.decodeResource(res, R.drawable.tile_55);
        sprListB[sprT_56] = BitmapFactory.decodeResource(res, R.drawable.tile_56);

        sprListB[spr_Trophy0] = BitmapFactory.decodeResource(res, R.drawable.trophy0);
        sprListB[spr_Trophy1] = BitmapFactory.decodeResource(res, R.drawable.trophy1);
        sprListB[spr_Trophy2] = BitmapFactory.decodeResource(res, R.drawable.trophy2);
        sprListB[spr_Trophy3] = BitmapFactory.decodeResource(res, R.drawable.trophy3);
        sprListB[spr_Trophy4] = BitmapFactory.decodeResource(res, R.drawable.trophy4);
        sprListB[spr_Trophy5] = BitmapFactory.decodeResource(res, R.drawable.trophy5);
        sprListB[spr_Trophy6] = BitmapFactory.decodeResource(res, R.drawable.trophy6);
        sprListB[spr_Trophy7] = BitmapFactory.decodeResource(res, R.drawable.trophy7);
        sprListB[spr_Trophy8] = BitmapFactory.decodeResource(res, R.drawable.trophy8);
        sprListB[spr_Trophy9] = BitmapFactory.decodeResource(res, R.drawable.trophy9);
        sprListB[spr_Trophy10] = BitmapFactory.decodeResource(res, R.drawable.trophy10);
        sprListB[spr_Trophy11] = BitmapFactory.decodeResource(res, R.drawable.trophy11);
        
        sprListB[sprDigA] = BitmapFactory.decodeResource(res, R.drawable.diga);
        sprListB[sprDigB] = BitmapFactory.decodeResource(res, R.drawable.digb);
        sprListB[sprDigC] = BitmapFactory.decodeResource(res, R.drawable.digc);
        sprListB[sprDigD] = BitmapFactory.decodeResource(res, R.drawable.digd);
        sprListB[sprDigE] = BitmapFactory.decodeResource(res, R.drawable.dige);
        sprListB[sprDigF] = BitmapFactory.decodeResource(res, R.drawable.digf);
        sprListB[sprDigG] = BitmapFactory.decodeResource(res, R.drawable.digg);
        sprListB[sprDigH] = BitmapFactory.decodeResource(res, R.drawable.digh);
        sprListB[sprDigI] = BitmapFactory.decodeResource(res, R.drawable.digi);
        sprListB[sprDigJ] = BitmapFactory.decodeResource(res, R.drawable.digj);
        sprListB[sprDigK] = BitmapFactory.decodeResource(res, R.drawable.digk);
        sprListB[sprDigL] = BitmapFactory.decodeResource(res, R.drawable.digl);
        sprListB[sprDigM] = BitmapFactory.decodeResource(res, R.drawable.digm);
        sprListB[sprDigN] = BitmapFactory.decodeResource(res, R.drawable.dign);
        sprListB[sprDigO] = BitmapFactory.decodeResource(res, R.drawable.digo);
        sprListB[sprDigP] = BitmapFactory.decodeResource(res, R.drawable.digp);
        sprListB[sprDigQ] = BitmapFactory.decodeResource(res, R.drawable.digq);
        sprListB[sprDigR] = BitmapFactory.decodeResource(res, R.drawable.digr);
        sprListB[sprDigS] = BitmapFactory.decodeResource(res, R.drawable.digs);
        sprListB[sprDigT] = BitmapFactory.decodeResource(res, R.drawable.digt);
        sprListB[sprDigU] = BitmapFactory.decodeResource(res, R.drawable.digu);
        sprListB[sprDigV] = BitmapFactory.decodeResource(res, R.drawable.digv);
        sprListB[sprDigW] = BitmapFactory.decodeResource(res, R.drawable.digw);
        sprListB[sprDigX] = BitmapFactory.decodeResource(res, R.drawable.digx);
        sprListB[sprDigY] = BitmapFactory.decodeResource(res, R.drawable.digy);
        sprListB[sprDigZ] = BitmapFactory.decodeResource(res, R.drawable.digz);
        sprListB[sprDigEM] = BitmapFactory.decodeResource(res, R.drawable.digem);
        sprListB[sprDigDot] = BitmapFactory.decodeResource(res, R.drawable.digdot);
        sprListB[sprDigStroke] = BitmapFactory.decodeResource(res, R.drawable.digstroke);
    }

    private static void ignore(int v) {}
    /**
     * Returns a new bitmap mirrored left to right. preScale(-1,1) flips the x axis, and
     * createBitmap with a matrix builds the transformed copy, leaving the source untouched.
     */
    private static Bitmap CreateFlipped(Bitmap b) {
        flip_m.reset();
        flip_m.preScale(-1,1);
        return Bitmap.createBitmap(b, 0,0,b.getWidth(),b.getHeight(),flip_m,false);
    }
    
    /**
     * Called with the frame's Canvas before any drawing; the class keeps only this one reference.
     */
    public static void SetCanvas(Canvas c) {
        mCanvas = c;
    }
    
    /**
     * Draws one frame centred on (xpos, ypos). All inputs are 8.8 fixed point, and fr carries the
     * bitmap id in bits 8 to 30 with the save-bound flag in bit 31. For example, fr = (sprT_Go <<
     * 8) | _SAVEBOUND draws id 36 and records its box.
     */
    public static void Draw(int fr, int xpos, int ypos, int rot, int scale, int alpha) {
        savebound = 0;
        // Dropping the low 8 bits turns fixed point into whole pixels: xpos 25600 gives pixel 100.
        dxpos = xpos>>8;
        dypos = ypos>>8;
        // Masking first clears the sign bit, so a flagged frame still gives a positive index after
        // the shift.
        dfr = (fr & 0x7fffffff)>>8;
        drot = rot>>8;

        
        // -1 selects the ident bitmap loaded by LoadIdent instead of a table entry; the flag and
        // id are not read in this case.
        if(fr == -1) {
            currentBitmap = IdentB; 
        }
        else {
            // Only frames with the top bit set overwrite the saved b_ box; other sprites leave it
            // as it was.
            if((fr & _SAVEBOUND)==_SAVEBOUND) savebound=1;
            currentBitmap = sprListB[dfr];
            // An id with no loaded bitmap is logged and skipped, so the canvas is not saved and no
            // bound is recorded.
            if(currentBitmap==null) {
                GameState.Log("NULL!!"+dfr);
                return;
            } 
        }
        

        // Read from the bitmap each call, so aliased and mirrored entries report their own real
        // size.
        width = currentBitmap.getWidth();
        height = currentBitmap.getHeight();

        // dwidth is a half-width: dividing by scaleTWO at scaleONE gives width/2. A 40-pixel
        // bitmap at 256 gives dwidth 20, and the box runs from x-20 to x+21. At scaleTWO it gives
        // 40, for about 81 pixels.
        dwidth = (width * scale)/scaleTWO; //scaled image sizes.
        dheight = (height * scale)/scaleTWO; //scaled image sizes.
        // Clamped to at least 1, so very small scales still draw a box a few pixels across instead
        // of an empty rect.
        if(dwidth <1) {
            dwidth = 1;
        }
        if(dheight <1) {
            dheight = 1;
        }
        // Saving before rotation lets the matching restore undo the rotation, so it does not carry
        // over to the next sprite.
        mCanvas.save();
        // drot is in degrees, since Canvas.rotate takes degrees, and the turn is about the
        // sprite's own centre; rot 90<<8 turns a quarter turn.
        if(drot != 0) {
            mCanvas.rotate(drot,dxpos, dypos);
        }
        
        // The box is centred on the position; right gets one extra pixel, bottom does not.
        d_xleft = dxpos-dwidth;
        d_xright = dxpos+dwidth+1;
        d_ytop = dypos-dheight;
        d_ybottom = dypos+dheight;
        // The saved box is the unrotated one, so touch tests on a rotated sprite use its upright
        // bounds.
        if(savebound==1) {
            b_xleft = d_xleft;
            b_xright = d_xright;
            b_ytop = d_ytop;
            b_ybottom = d_ybottom;
        }
        // The whole bitmap is the source; drawBitmap stretches it into dstRect, which applies the
        // scale.
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = width;
        srcRect.bottom = height;
        dstRect.left = d_xleft;
        dstRect.top  = d_ytop;
        dstRect.right = d_xright;
        dstRect.bottom = d_ybottom;
        
        
        //Apply ALPHA setting. Android uses 0-255 range so need to move to 
        //correct range. 
        dstPaint.setAlpha(alpha>>8);
        // dstPaint is shared, so the alpha set here stays on it until the next Draw sets it again.
        mCanvas.drawBitmap(currentBitmap, srcRect, dstRect, dstPaint);

        // Pops the save made above, clearing any rotation; the early return for a missing bitmap
        // comes before the save, so saves and restores stay paired.
        mCanvas.restore();
    }
    
    /**
     * Shorthand overloads fill in no rotation, unit scale and full alpha.
     */
    public static void Draw(int fr, int xpos, int ypos) {
        Draw(fr, xpos, ypos, 0, scaleONE, alphaFULL);
    }
    
    public static void Draw(int fr, int xpos, int ypos, int rot) {
        Draw(fr, xpos, ypos, rot, scaleONE, alphaFULL);
    }
    
    public static void Draw(int fr, int xpos, int ypos, int rot, int scale) {
        Draw(fr, xpos, ypos, rot, scale, alphaFULL);
    }

    /**
     * Fills the screen with one window of the shared background image. xpostop is a whole-pixel
     * source x, and the window is half the image wide and one normal screen high, stretched to the
     * normal screen size.
     */
    public static void DrawBG(int xpostop) {
          currentBitmap = sprListB[sprBG_All];
          int src_width = currentBitmap.getWidth();
          int src_height = currentBitmap.getHeight();
          
          srcRect.left = xpostop;
          // Half the source width maps onto the full normal width, so the image shows at twice its
          // width unless the two sizes differ.
          srcRect.right =  xpostop+src_width/2;
          // The vertical offset moves at one sixth of the world scroll, giving parallax:
          // World_YPos 153600 gives 153600/6 = 25600, then >>8 gives source row 100.
          srcRect.top = ((GameState.World_YPos/6)>>8);
          srcRect.bottom = ((GameState.World_YPos/6)>>8)+GFX.NORMAL_SCR_HEIGHT;
          dstRect.left = 0;
          dstRect.right= GFX.NORMAL_SCR_WIDTH;
          dstRect.top = 0;
          dstRect.bottom = GFX.NORMAL_SCR_HEIGHT;             
          // A null Paint draws at full opacity and ignores the alpha left on dstPaint.
          mCanvas.drawBitmap(currentBitmap, srcRect, dstRect, null);        
    }
    
    private static int wdx, wdy;
    /**
     * Converts an entity's world position to screen space by subtracting the world scroll, and
     * queues it at the entity's own depth.
     */
    public static void DrawWorld(NTT_Base tp) {
        // Masking clears the fractional byte of both values first, so the result is a whole number
        // of pixels still in 8.8 form. For example, xpos 300.25 px minus scroll 100.5 px gives 200
        // px, as 200<<8.
        wdx = (tp.xpos & 0xffffff00)-(GameState.World_XPos & 0xffffff00);
        wdy = (tp.ypos & 0xffffff00)-(GameState.World_YPos & 0xffffff00);
        // Queues the entity when either axis lies in its range: -100 to 580 pixels across or -100
        // to 420 down. Shifts bind tighter than comparisons, so -100<<8 is -25600.
        if((wdx >= -100<<8 && wdx <= 580<<8) || (wdy >= -100<<8 && wdy <= 420<<8)) {
            // 1024 is 4 pixels in 8.8 form, so every world sprite is shifted 4 pixels left and 8
            // pixels down from its computed screen position.
            AddSprite(tp.depth,tp.fr,wdx-1*1024,wdy+2*1024,tp.rot,tp.scale,tp.alpha);
        }
    }
    
    /**
     * Returns the raw bitmap size in pixels; the id must have a loaded bitmap.
     */
    public static int GetSprWidth( int spr ) {
        return sprListB[spr].getWidth();
    }

    public static int GetSprHeight( int spr ) {
        return sprListB[spr].getHeight();
    }
    
    /**
     * Maps a character to a glyph id: 'C' gives 2 + 200 = 202. Lower case and other characters
     * give -1, which callers must skip, since a -1 frame means the ident image to Draw.
     */
    public static int GetCharSpr( int orig) {
        //Get char images for font.
        int rv = -1; //assume nothing found
        
        //TODO handle lower case and produce upper case for those missing.
        if(orig>='A' && orig <='Z') {
            // Valid only while sprDigA..sprDigZ stay consecutive.
            rv = (orig - 'A')+sprDigA;
        }
        else if(orig>='0' && orig <='9') {
            rv = (orig - '0')+sprDig0;
        }
        else if(orig=='!') {
            rv = sprDigEM;
        }
        else if(orig=='*') {
            rv = sprDigDot;
        }
        // The result is a raw id, not a Draw frame value; it still needs shifting left by 8 before
        // Draw.
        return rv;
    }
    
    /**
     * Tests the current touch point against the box saved by the last flagged Draw. TouchX of 0 or
     * less counts as no touch. Both edges are inclusive, so a touch on x = b_xright counts as a
     * hit.
     */
    public static boolean CheckTouchCollision() {
        boolean rv = false; //assume no collision
        // A touch exactly at x = 0 is treated the same as no touch.
        if(UitaBIALite.TouchX > 0) {
            int scr_x = UitaBIALite.TouchX;
            int scr_y = UitaBIALite.TouchY;
            // The box is in the normal-screen drawing space, so the touch coordinates must be in
            // that same space for the test to mean anything.
            if(scr_x >= b_xleft && scr_x <= b_xright) {
                if(scr_y >= b_ytop && scr_y <= b_ybottom) {
                    rv = true;
                }
            }
        }
        return rv; 
    }
                
    /**
     * Logs the touch point and saved box, for checking why a touch did or did not hit.
     */
    public static void DisCollisionBox() {
        GameState.Log("mx:"+UitaBIALite.TouchX+" my:"+UitaBIALite.TouchY);
        GameState.Log("bb: xl:"+b_xleft+" xr:"+b_xright+" yt:"+b_ytop+" yb:"+b_ybottom);
    }

    /**
     * Axis-aligned box overlap where xdim and ydim are half-extents around each position. The
     * tests are strict: boxes 90..110 and 110..130 touch but do not collide, while 90..110 and
     * 109..129 do.
     */
    public static boolean CheckNTTCollision(NTT_Base a, NTT_Base b) {
        boolean rv = false; //assume no collision
        int xleft0 = a.xpos - a.xdim;
        int xright0 = a.xpos + a.xdim;
        int ytop0 = a.ypos - a.ydim;
        int ybottom0 = a.ypos + a.ydim;
        int xleft1 = b.xpos - b.xdim;
        int xright1 = b.xpos + b.xdim;
        int ytop1 = b.ypos - b.ydim;
        int ybottom1 = b.ypos + b.ydim;        
        
       
        // Both axes must overlap; separation on either axis alone means no collision.
        if(xright0 > xleft1 && xleft0 < xright1) {
       
            if(ybottom0 > ytop1 && ytop0 < ybottom1) {
                rv = true;
            }
        }
        return rv;
    }

    /**
     * Tests an entity against the player entity held in GameState.BobInfo.
     */
    public static boolean CheckNTT2Bob(NTT_Base ntt) {
        return CheckNTTCollision(ntt, GameState.BobInfo);
    }
    
    private static Drawable Ident;
    private static Bitmap IdentB;
    /**
     * Decodes the ident image via the view's Context; it must run before DrawIdent, since Draw
     * reads IdentB for frame -1.
     */
    public static void LoadIdent() {
        Resources res = UitaView.ViewContext.getResources();
        IdentB = BitmapFactory.decodeResource(res, R.drawable.ident);
    }

    /**
     * Draws the ident centred at pixel (240, 160): 60*1024 >> 8 is 240 and 40*1024 >> 8 is 160.
     */
    public static void DrawIdent(int scale) {
        Draw(-1,60*1024, 40*1024,0,scale);
    }
    
    /**
     * Drops the ident references so the bitmap can be reclaimed; call LoadIdent again before the
     * next DrawIdent.
     */
    public static void FreeIdent() {
        Ident = null;
        IdentB = null;
    }
    
    /**
     * On large displays it saves the canvas and scales normal-size drawing up to the real screen.
     * A 960-wide screen over a 480-wide normal width gives xs = 2.0. Must be paired with
     * RestoreScreenScale on the same canvas.
     */
    public static void SetScreenScale(Canvas c) {
        if(GFX.large_display==1) {
            c.save();
            // The float cast keeps the fraction; integer division would round ratios such as 1.5
            // down to 1.
            float xs = (float)GFX.scr_width/GFX.NORMAL_SCR_WIDTH;
            float ys = (float)GFX.scr_height/GFX.NORMAL_SCR_HEIGHT;
            c.scale(xs, ys);
        }
    }
    
    /**
     * Restores only under the same condition that made SetScreenScale save, so the save and
     * restore counts match.
     */
    public static void RestoreScreenScale(Canvas c) {
        if(GFX.large_display==1) {
            c.restore();
        }
    }
}
