package com.solvato.uitabialite;

public class NTT_Fade extends NTT_Base
{
	// members
	private int FadeSpd = Init(8);


	NTT_Fade()
	{
		state = 1;// go to logic
	}

	// methods
	@Override
	public void Run(int gen_timer)
	{
		switch(state)
		{
			case 1:// first time
				scale = 256;
				state = 2;
			// Case 1 falls through, so the first frame already runs one fade step.
			case 2:// Normal sequence
				Update();
				Display();
				break;

		}
	}

	private void Display()
	{
		int fadeLevel = GameState.FadePos>>8;
		// Skips drawing when the fade alpha is below one whole step.
		if(fadeLevel>0)
		{
			Sprite.AddSprite(Sprite._MAX,Init(Sprite.sprFadeBG), Init(240), Init(160), 0, scale, GameState.FadePos);
		}
	}
	private int Update() {
		int rv = 0;

		if (GameState.FadeActive == 1)// if fade is active
		{

			// The fade moves FadePos by FadeSpd toward TgtFadePos in either direction, then clamps
			// and clears FadeActive.
			if (GameState.FadePos < GameState.TgtFadePos)// to fade Out
			{
				GameState.FadePos += Gen.Inter(FadeSpd);

				if (GameState.FadePos >= GameState.TgtFadePos)// reached target alpha
				{
					GameState.FadeActive = 0;// is not fading anymore
					GameState.FadePos = GameState.TgtFadePos;// to account for overshoot
				}
			} else// to fade In, only other option
			{
				GameState.FadePos -= Gen.Inter(FadeSpd);

				if (GameState.FadePos <= GameState.TgtFadePos)// reached target alpha
				{
					GameState.FadeActive = 0;// is not fading anymore
					GameState.FadePos = GameState.TgtFadePos;// to account for overshoot
				}
			}
		}
		return rv;
	}
}
