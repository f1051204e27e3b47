/*
 * Converts a pair of positions into a heading in degrees and a heading into velocities, using the
 * same convention both ways: 0 is up, 90 is right, 180 is down.
 */
package com.solvato.uitabialite;

public class MathDCB {
	private static double xdiff;
	private static double ydiff;
	private static double hyp;
	private static double sin_theta;
	private static double angle;
	public static final double PI = 4 * Math.atan(1);
	public static int GetAngle(NTT_Base src, NTT_Base dst) {
		xdiff = (dst.xpos >> 8) - (src.xpos >> 8);
		ydiff = (dst.ypos >> 8) - (src.ypos >> 8);
		
		hyp = (xdiff * xdiff) + (ydiff * ydiff);
		hyp = Math.sqrt(hyp);
		
		// Example: a target directly left has ydiff 0, so asin gives 0 and rv is 90; because xdiff
		// < 0, the result is mirrored to 270.
		sin_theta = ydiff / hyp;
		angle = Math.asin(sin_theta);
		
		angle = (angle * 180 / PI);
		int rv = (int)angle + 90;
		if (xdiff < 0) {
			rv = 360 - rv;
		}	
		return rv;
	}
	public static void SetVelsFromAngle(NTT_Base ntt, int scale) {
		double radians = ((ntt.rot >> 8) * PI) / 180.0;
		double xv = Math.sin(radians) * scale;
		double yv = -Math.cos(radians) * scale;
		ntt.xvel = (int)xv;
		ntt.yvel = (int)yv;
	}
	public static double RadFromAngle(int angle) {
		return (PI * angle) / 180;
	}
}
