/*
 * A single method that yields a user-agent string; HeartBeatInfoTest pins down its format.
 */
package c.c.b.m;

public interface HeartBeatInfo {
    String getUserAgent();
}
