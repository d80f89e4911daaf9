/*
 * Holds a single star count as a public string. It is Serializable, and toString prints the value
 * for logging.
 */
package com.solvivo.decoration.app.mvp.order.serviceteam.model.bean;

import java.io.Serializable;

public class StarsList implements Serializable{
		public String starsnumber;
		
		@Override
		public String toString() {
			return "StarsList [starsnumber=" + starsnumber + "]";
		}
}
