// Stand-in for the cocos2d-x Lua bridge: logs the call instead of running the game's Lua.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    /**
     * The result is always 0.
     */
    public static int callLuaGlobalFunctionWithString(String name, String value) {
        Log.i("Cocos2dxLuaJavaBridge", name + "(" + value + ")");
        return 0;
    }
}
