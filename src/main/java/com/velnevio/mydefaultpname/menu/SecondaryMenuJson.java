/*
 * Gson fills the fields by name, so hsMenuBtns must match the JSON key, and it stays null when
 * that key is absent.
 */
package com.velnevio.mydefaultpname.menu;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A secondary menu as the config JSON describes it: the bar image, the colours shared by its
 * buttons (each button may override them) and the buttons in order.
 */
@Data
public class SecondaryMenuJson implements Serializable {

	private String barImage;
	private String btnTextColorRGBA;
	private String btnImageTintColorRGBA;
	private List<SecondaryMenuButton> hsMenuBtns;
}
