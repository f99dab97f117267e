// Stand-in for the StartApp SDK: plain and local, no network, no keys.
package com.startapp.android.publish;

/** An ad of the network. */
public abstract class Ad {
}
