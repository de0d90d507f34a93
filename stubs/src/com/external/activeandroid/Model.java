// Stand-in for the code's com.external copy of ActiveAndroid's Model (not served; see README).
package com.external.activeandroid;

/**
 * Base of the @Table beans. The code never saves, loads or deletes one, so no database stands
 * behind it.
 */
public abstract class Model {
    public Model() {
    }
}
