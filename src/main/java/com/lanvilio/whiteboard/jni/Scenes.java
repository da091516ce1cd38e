/*
 * Integer scene codes: idle or talking, each in whiteboard or share-mark mode, plus unknown (0)
 * and shutdown (5).
 */
package com.lanvilio.whiteboard.jni;

public final class Scenes {
  public final static int Unknow = 0;
  public final static int IdleWhiteboard = 1;
  public final static int IdleShareMark = 2;
  public final static int TalkingWhiteboard = 3;
  public final static int TalkingShareMark = 4;
  public final static int Shutdown = 5;
}
