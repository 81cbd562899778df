/*
 * Empty serializable type with no fields or methods.
 */
package com.daldavex.paipai.models;

import java.io.Serializable;

public class UserDataBean
		implements
			Serializable
{

}
