/*
 * Pairs a more-info element with its row's expanded flag; Lombok generates the accessors.
 */
package app.ui2;

import com.velnevio.mydefaultpname.config.MoreInfoElement;

import lombok.Data;

@Data
public final class MoreInfoItem {
	public MoreInfoElement element;
	public Boolean expanded;
}
