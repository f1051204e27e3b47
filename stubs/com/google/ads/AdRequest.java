/*
 * Stand-in for the ad service's request (no ads are fetched here); see README.md.
 */
package com.google.ads;

public class AdRequest {
}
