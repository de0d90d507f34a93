/*
 * Empty serializable base type for beans; declares no members.
 */
package com.braneza.BeeFramework.bean;

import java.io.Serializable;

abstract public class Base implements Serializable{

}
