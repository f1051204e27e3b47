package com.solvato.uitabialite;

public class Data {

	public static final int mes_Island1 = 0;
	public static final int mes_Island1_name = 1;
	
	/**
	 * Index arithmetic relies on this layout: entries 0..39 are pairs of island title and name, 2
	 * per island, and 40..59 are the clear messages, one per island.
	 */
	public static final int mes_Island1Clear = 40;
	/**
	 * Each position must match the mes_ constants, so entries can only be appended; inserting one
	 * shifts every later index.
	 */
	public static final String[] MesList = {
			   //Main
		       "ISLAND 1", //Island 1  (0)
		       "* SCARABANGA *", //Island 1 Name (1)
		       "ISLAND 2", //Island 2 (2)
		       "* HORUSIANA *", //Island 2 name (3)
		       "ISLAND 3", //Island 3 (4)
		       "* KHNUMDRUM *", //Island 3 Name (5)
		       "ISLAND 4", //Island 4 (6)
		       "* ASPEDISTRA *", //Island 4 Name (7)
		       "ISLAND 5", //Island 5 (8)
		       "* PYRAMIDIA *", //Island 5 Name (9)
		       "ISLAND 6", //Island 6 (10)
		       "* SNAKEOPOLIS *", //Island 6 Name (11)
		       "ISLAND 7", //Island 7 (12)
		       "* CROCSUNDIE *", //Island 7 Name (13)
		       "ISLAND 8", //Island 8 (14)
		       "* IBISANUBIS *", //Island 8 Name (15)
		       "ISLAND 9", //Island 9 (16)
		       "* ANKHA *", //Island 9 Name (17)
		       "ISLAND 10", //Island 10 (18)
		       "* HELIOPOLIS *", //Island 10 Name (19)
		       "ISLAND 11", //Island 11 (20)
		       "* OSIRISA *", //Island 11 Name (21)
		       "ISLAND 12", //Island 12 (22)
		       "* MUMMYANA *", //Island 12 Name (23)
		       "ISLAND 13", //Island 13 (24)
		       "* TYPHUNIA *", //Island 13 Name (25)
		       "ISLAND 14", //Island 14 (26)
		       "* DERVISIOTA *", //Island 14 Name (27)
		       "ISLAND 15", //Island 15 (28)
		       "* APEPTALKIA *", //Island 15 Name (29)
		       "ISLAND 16", //Island 16 (30)
		       "* ARGOLIS *", //Island 16 Name (31)
		       "ISLAND 17", //Island 17 (32)
		       "* GERZAGO *", //Island 17 Name (33)
		       "ISLAND 18", //Island 18 (34)
		       "* NEHEBKANIA *", //Island 18 Name (35)
		       "ISLAND 19", //Island 19 (36)
		       "* OBELISKOBIS *", //Island 19 Name (37)
		       "ISLAND 20", //Island 20 (38)
		       "* ARRRLAND *", //Island 20 Name (39)


		       "ISLAND 1 CLEAR!", //Island 1 Clear (40)
		       "ISLAND 2 CLEAR!", //Island 2 Clear (41)
		       "ISLAND 3 CLEAR!", //Island 3 Clear (42)
		       "ISLAND 4 CLEAR!", //Island 4 Clear (43)
		       "ISLAND 5 CLEAR!", //Island 5 Clear (44)
		       "ISLAND 6 CLEAR!", //Island 6 Clear (45)
		       "ISLAND 7 CLEAR!", //Island 7 Clear (46)
		       "ISLAND 8 CLEAR!", //Island 8 Clear (47)
		       "ISLAND 9 CLEAR!", //Island 9 Clear (48)
		       "ISLAND 10 CLEAR!", //Island 10 Clear (49)
		       "ISLAND 11 CLEAR!", //Island 11 Clear (50)
		       "ISLAND 12 CLEAR!", //Island 12 Clear (51)
		       "ISLAND 13 CLEAR!", //Island 13 Clear (52)
		       "ISLAND 14 CLEAR!", //Island 14 Clear (53)
		       "ISLAND 15 CLEAR!", //Island 15 Clear (54)
		       "ISLAND 16 CLEAR!", //Island 16 Clear (55)
		       "ISLAND 17 CLEAR!", //Island 17 Clear (56)
		       "ISLAND 18 CLEAR!", //Island 18 Clear (57)
		       "ISLAND 19 CLEAR!", //Island 19 Clear (58)
		       "ISLAND 20 CLEAR!", //Island 20 Clear (59)

		       //Other
		       "SCORE", // (60)
		       "TOUCH TO CONTINUE !", // (61)
		       "BONUS", // (62)
		       "JUMP!", // (63)
		       "AWARD", // (64)
		       "NOT USED", // (65)
		       "DEMO OVER!", // (66)
		       "YOUR SCORE", // (67)
		       "NEW HIGH SCORE!", // (68)
		       "YOU REACHED", // (69)
		       "TOUCH TO TRY AGAIN!", // (70)
		       "TOP SCORE", // (71)
		       "TOP ISLAND", // (72)

		       
		       
	};
	
	/**
	 * These indices point into the Other block of MesList and must move if that block moves.
	 */
	public static final int mes_Score = 60;
	public static final int mes_TouchToContinue = 61;
	public static final int mes_Bonus = 62;
	public static final int mes_Jump = 63;
	public static final int mes_Award = 64;
	public static final int mes_GameOver = 66;
	public static final int mes_YourScore = 67;
	public static final int mes_NewHighScore = 68;
	public static final int mes_YouReached = 69;
	public static final int mes_TouchToTryAgain = 70;
	public static final int mes_TopScore = 71;
	public static final int mes_TopIsland = 72;
	
}
