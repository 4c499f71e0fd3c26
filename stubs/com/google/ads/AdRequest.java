/*
 * Stand-in for the ad service's request, so the screens that ask for an ad build and run here.
 * It carries nothing: no ad service is reached.
 */
package com.google.ads;

public class AdRequest {
}
