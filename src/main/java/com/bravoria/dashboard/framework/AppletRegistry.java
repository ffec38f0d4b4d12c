package com.bravoria.dashboard.framework;

import java.util.Hashtable;

/** Used for parent an embedded applet to be able to get, call, access
 *  to other applets on this page using general names.
 *  @see #register
 *  @see #getRegistered
 *  @see #isRegistered
 *  @see #unregister
 */
public class AppletRegistry {
    
    /** The registry to store/access the applets
    */
    protected static Hashtable registry = new Hashtable();
    
    // known applets
    /** <code>ADMINISTRATOR</code> applet identifier */
    public static final String ADMINISTRATOR  = "Administrator";
    /** <code>DESIGNER</code> applet identifier */
    public static final String DESIGNER  = "Designer";
    /** <code>ANALYZER</code> applet identifier */
    public static final String ANALYZER  = "Analyzer";
    
    /** Registers the applet under the registryName as the identifier
     *  @param registryName to be seen by users of the registry
     *  @param reg applet to be registered
     */
    public static void register(String registryName, Object reg){
        // Hashtable rejects a null name or a null applet with a NullPointerException; registering
        // an existing name replaces the earlier applet.
        registry.put(registryName, reg);
    }
    
    /** Unregisters the identified applet.
     *  @param registryName identifies the applet to be removed
     */
    public static void unregister(String registryName){
        // Removing a name that is not registered does nothing.
        registry.remove(registryName);
    }
    
    /** Determine if an applet is registered and accessable.
     *  @param registryName identifies the applet to be queried
     * 
     * @return true if registry contains name, else false.
     */
    public static boolean isRegistered(String registryName){
        // The registry is static, so every applet loaded by the same class loader sees the same
        // entries.
        return registry.containsKey(registryName);
    }
    
    /** Obtains the object identified to be registered.
     *  @param registryName identies the registered object
     * @return object registered with name or null if given name is not registered.
     */
    public static Object getRegistered(String registryName){
        // Null means only that the name is absent, since Hashtable cannot hold null values.
        return registry.get(registryName);
    }    
}
