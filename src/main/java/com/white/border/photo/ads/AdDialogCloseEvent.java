package com.white.border.photo.ads;

/**
 * 弹窗广告关闭事件
 */
public class AdDialogCloseEvent {
}
