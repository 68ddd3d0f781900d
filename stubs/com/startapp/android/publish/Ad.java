// Stand-in for the StartApp SDK's Ad (the ad service is not rebuilt): what its listeners are handed.
package com.startapp.android.publish;

public class Ad {
}
