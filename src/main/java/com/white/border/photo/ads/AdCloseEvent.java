package com.white.border.photo.ads;

/**
 * 广告关闭事件
 */
public class AdCloseEvent {
}
