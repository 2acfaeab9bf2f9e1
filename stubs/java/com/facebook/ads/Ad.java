// Stand-in for Facebook Audience Network's Ad, written for this project.
package com.facebook.ads;

public interface Ad {
}
