/*
 * Serializable contract for beans that expose a list of Entity items.
 */
package com.braneza.BeeFramework.bean;

import java.io.Serializable;
import java.util.List;

public interface ListEntity<T extends Entity> extends Serializable{
	List<T> getList();
}
