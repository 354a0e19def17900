/*
 * Holds one constant, _all, set to zero, and no other members.
 */
package com.dorlavex.cloud.cloudtourism;

public class BR {
    public static final int _all = 0;
}
