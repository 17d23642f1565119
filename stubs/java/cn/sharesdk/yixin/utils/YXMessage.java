// Stand-in for the ShareSDK Yixin module, which can't be had here: the app only names this type.
package cn.sharesdk.yixin.utils;

/** A message from the Yixin client (never delivered here). */
public class YXMessage {
}
