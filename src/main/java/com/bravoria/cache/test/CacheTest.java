/*
 * Runs a console check of the cache library. It obtains a cache manager, exercises one cache
 * through put, get, remove and clear, and then registers and looks up named caches through the
 * manager. The tests share two fields: the manager set in the constructor and the cache that
 * testPut creates. So main must call them in its fixed order: testGet, testRemove and testClear
 * all work on the cache that testPut filled, and testMgrGet finds caches only after
 * testMgrRegister has created them. Each test prints banners and returns true or false, which main
 * reports as a line of text.
 */
package com.bravoria.cache.test;

import com.bravoria.cache.CacheManagerLocator;
import com.bravoria.cache.ICache;
import com.bravoria.cache.ICacheManager;

import java.math.BigDecimal;

public class CacheTest {

    /**
     * Set once by the constructor and used by testPut, testMgrRegister and testMgrGet to create
     * and find caches.
     */
    ICacheManager cacheMgr = null;

    public CacheTest() throws Exception
    {
        System.out.println("****************************************");
        System.out.println("Getting the manager instance\n\n\n\n\n\n");
        // The locator supplies the manager; a null result ends construction with an exception, so
        // no test can run without a manager.
        cacheMgr = CacheManagerLocator.getCacheManager();
        if(cacheMgr != null)
        {
        System.out.println("****************************************");
        System.out.println("Obtained the manager instance\n\n\n\n\n\n");
        }
        else throw new Exception("Mgr could not be obtained");
    }


/**
 * Creates the LRU cache named "test" and stores it in the cache field for the later tests. It then
 * puts seven keys and passes only when each key reads back a value with the same text as the one
 * stored.
 */
public boolean testPut() {

	System.out.println("****************************************\n");
	System.out.println("Starting the put test\n\n\n\n\n\n");
	try
	{
		// A failure here returns false and leaves the cache field null, so testGet, testRemove and
		// testClear depend on this call succeeding.
		cache = cacheMgr.createLRUCache("test",1000,800, 2);
	}
	catch(Exception e)
	{
		System.out.println("****************************************\n");
		System.out.println("Done with the put test\n\n\n\n\n\n");
		e.printStackTrace();
		return false;
	}
    
		BigDecimal key1 = new BigDecimal("1");
	 	BigDecimal key2 = new BigDecimal("2");
	  	BigDecimal key3 = new BigDecimal("3");
	  	BigDecimal key4 = new BigDecimal("4");
	  	BigDecimal key5 = new BigDecimal("5");
	  	BigDecimal key6 = new BigDecimal("6");
	  	BigDecimal key7 = new BigDecimal("7");

		Integer value1 = new Integer(1234);
		Integer value2 = new Integer(2234);
	  	Integer value3 = new Integer(3234);
	  	Integer value4 = new Integer(4234);
	  	Integer value5 = new Integer(5234);
	  	Integer value6 = new Integer(6234);
	  	Integer value7 = new Integer(7234);
		
		// The check below passes only if all seven entries are still in the cache when they are
		// read back.
		cache.put(key1,value1);
		cache.put(key2,value2);
		cache.put(key3,value3);
		cache.put(key4,value4);
		cache.put(key5,value5);
		cache.put(key6,value6);
		cache.put(key7,value7);

		// Values are compared by their string form; for example, key 3 passes when get returns
		// anything whose toString is "3234". The && chain stops at the first mismatch, and if get
		// returns null for a key, toString throws instead of the method returning false.
		if(
			cache.get(key1).toString().equals(value1.toString()) &&
			cache.get(key2).toString().equals(value2.toString()) &&
			cache.get(key3).toString().equals(value3.toString()) &&
			cache.get(key4).toString().equals(value4.toString()) &&
			cache.get(key5).toString().equals(value5.toString()) &&
			cache.get(key6).toString().equals(value6.toString()) &&
			cache.get(key7).toString().equals(value7.toString())
   		   )
   		   {
			// Each value is read again for printing, so on success get is called twice per key.
			System.out.println(cache.get(key1));  
			System.out.println(cache.get(key2));  
			System.out.println(cache.get(key3));  
			System.out.println(cache.get(key4));  
			System.out.println(cache.get(key5));  
			System.out.println(cache.get(key6));  
			System.out.println(cache.get(key7));  
			System.out.println("****************************************");
			System.out.println("Done with the put test\n\n\n\n\n\n");
			return true;
   	   }
   	   else
   	   {
	   		System.out.println("****************************************");
	   		System.out.println("Done with the put test\n\n\n\n\n\n");
   	   		return false;
   	   }
	


	} 

/**
 * Reads back the seven entries testPut stored, using the same keys and expected values. It passes
 * only after a successful testPut and before testRemove or testClear change the cache.
 */
public boolean testGet() {

		// Fresh BigDecimal keys match the stored ones because BigDecimal equality compares value
		// and scale, and "1" here has the same scale as in testPut.
		BigDecimal key1 = new BigDecimal("1");
	 	BigDecimal key2 = new BigDecimal("2");
	  	BigDecimal key3 = new BigDecimal("3");
	  	BigDecimal key4 = new BigDecimal("4");
	  	BigDecimal key5 = new BigDecimal("5");
	  	BigDecimal key6 = new BigDecimal("6");
	  	BigDecimal key7 = new BigDecimal("7");

		Integer value1 = new Integer(1234);
		Integer value2 = new Integer(2234);
	  	Integer value3 = new Integer(3234);
	  	Integer value4 = new Integer(4234);
	  	Integer value5 = new Integer(5234);
	  	Integer value6 = new Integer(6234);
	  	Integer value7 = new Integer(7234);
	 	
		System.out.println("****************************************");
		System.out.println("Starting the get test\n\n\n\n\n\n");
		
		 if(
			  cache.get(key1).toString().equals(value1.toString()) &&
			  cache.get(key2).toString().equals(value2.toString()) &&
			  cache.get(key3).toString().equals(value3.toString()) &&
			  cache.get(key4).toString().equals(value4.toString()) &&
			  cache.get(key5).toString().equals(value5.toString()) &&
			  cache.get(key6).toString().equals(value6.toString()) &&
			  cache.get(key7).toString().equals(value7.toString())
		   )
		   {
			System.out.println(cache.get(key1));  
			System.out.println(cache.get(key2));  
			System.out.println(cache.get(key3));  
			System.out.println(cache.get(key4));  
			System.out.println(cache.get(key5));  
			System.out.println(cache.get(key6));  
			System.out.println(cache.get(key7));  
			System.out.println("****************************************");
			System.out.println("Done with the get test\n\n\n\n\n\n");
			return true;
		   }
		   else
		   {
			System.out.println("****************************************");
			System.out.println("Done with the get test\n\n\n\n\n\n");
			return false;
		   }

} 

/**
 * Removes key 1 and passes when containsKey reports it gone; the other six entries stay in the
 * cache until testClear.
 */
public boolean testRemove()
        {
        	BigDecimal key1 = new BigDecimal("1");
	 	BigDecimal key2 = new BigDecimal("2");
	  	BigDecimal key3 = new BigDecimal("3");
	  	BigDecimal key4 = new BigDecimal("4");
	  	BigDecimal key5 = new BigDecimal("5");
	  	BigDecimal key6 = new BigDecimal("6");
	  	BigDecimal key7 = new BigDecimal("7");

        	System.out.println("****************************************");
		System.out.println("Starting the remove test\n\n\n\n\n\n");

		cache.remove(key1);

		
		if(cache.containsKey(key1))
		{
			System.out.println("****************************************");
			System.out.println("Done with the remove test\n\n\n\n\n\n");
			return false;
		}
		else
		{
		  	System.out.println("****************************************");
			System.out.println("Done with the remove test\n\n\n\n\n\n");
			return true;
		}

			
			
		
        }


/**
 * Empties the shared cache and passes only when getSize reports zero, so every entry left by
 * testRemove must be dropped.
 */
public boolean testClear(){
        
        System.out.println("****************************************");
	System.out.println("Starting the clear test\n\n\n\n\n\n");
        
	cache.clear();
	
	if(cache.getSize() == 0)
	{
        	System.out.println("****************************************");
		System.out.println("Done with the clear test\n\n\n\n\n\n");
		return true;
	}
	else
	{
        	System.out.println("****************************************");
        	System.out.println("Done with the clear test\n\n\n\n\n\n");
		return false;
	}
}

 		
/**
 * Shared cache assigned by testPut and read by testGet, testRemove and testClear; it is null until
 * testPut creates it.
 */
ICache cache = null;

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args)
{


	// If the constructor throws, the process exits with status 1 before any test runs, so aTest is
	// never used while null.
	CacheTest aTest = null;
	try
	{
		aTest = new CacheTest();
	}
	catch(Exception e)
	{
		 System.exit(1);
	}
	
	// The cache tests run in this order because each reads the state left by the one before. A
	// failed test only prints a message, and the next test still runs.
	if(aTest.testPut())
	{
		System.out.println("Put tested successfully");
	}
	else
	{
		System.out.println("Put test failed");
	}

	
	
   	if(aTest.testGet())
        {
		System.out.println("Get tested successfully");
        }
   	else
        {
        	System.out.println("Get test failed");
        }
   	
   	if(aTest.testRemove())
	{
		System.out.println("Remove tested successfully");
	}
   	else
	{
		System.out.println("Remove test failed");
	}

	if(aTest.testClear())
	{
		System.out.println("Clear tested successfully");
	}
	else
	{
		System.out.println("Clear test failed");
	}
	// Register must run before find, since testMgrGet looks up the caches this call creates.
	if(aTest.testMgrRegister())
	{
		System.out.println("Manager Register tested successfully");
	}
	else
	{
		System.out.println("Manager Register test failed");
	}

	if(aTest.testMgrGet())
	{
		System.out.println("Manager find tested successfully");
	}
	else
	{
		System.out.println("Manager find test failed");
	}

	}

    /**
     * Passes when the manager finds all four caches, cache1 to cache4, that testMgrRegister
     * created; any exception from findCache counts as a failure.
     */
    public boolean testMgrGet()
    {

	 	String cache1=null ;
	 	String cache2=null;
	  	String cache3=null;
	  	String cache4=null;



		System.out.println("****************************************");
		System.out.println("Starting the manager get test\n\n\n\n\n\n");
        
        try{
	// The && chain stops at the first name not found, and each found cache is looked up a second
	// time for printing.
	if(cacheMgr.findCache("cache1") != null &&
            cacheMgr.findCache("cache2") != null &&
            cacheMgr.findCache("cache3") != null &&
            cacheMgr.findCache("cache4") != null)
      	   {
                
			System.out.println(cacheMgr.findCache("cache1"));  
			System.out.println(cacheMgr.findCache("cache2"));  
			System.out.println(cacheMgr.findCache("cache3"));  
			System.out.println(cacheMgr.findCache("cache4"));  
            
			System.out.println("****************************************");
			System.out.println("Done with the manager get test\n\n\n\n\n\n");
			return true;
   	   }
   	   else
   	   {
            
                System.out.println("****************************************");
			System.out.println("Done with the manager get test\n\n\n\n\n\n");
                return false;
       
   	   }
            }
            catch(Exception e)
            {
                System.out.println("****************************************");
			System.out.println("Done with the manager get test\n\n\n\n\n\n");
                e.printStackTrace();
                return false;
            }
       
    }



     /**
      * Creates four LRU caches named cache1 to cache4 through the manager and passes when the
      * first of them can be found by name. An exception from creation or lookup returns false.
      */
     public boolean testMgrRegister()
    {

	ICache cache1 = null;
	ICache cache2 = null;
	ICache cache3 = null;
	ICache cache4 = null;

		System.out.println("****************************************");
		System.out.println("Starting the manager register test\n\n\n\n\n\n");
        
        try
        {
	cache1 = cacheMgr.createLRUCache("cache1",1000,800,1);
	cache2 = cacheMgr.createLRUCache("cache2",1000,800,1);
	cache3 = cacheMgr.createLRUCache("cache3",1000,800,1);
	cache4 = cacheMgr.createLRUCache("cache4",1000,800,1);
        }
        catch(Exception e)
        {
        e.printStackTrace();
        return false;
        }
         try{

		// Only cache1 is checked here; testMgrGet checks all four names.
		if(cacheMgr.findCache("cache1") != null)
      	{
          
			System.out.println("****************************************");
			System.out.println("Done with the manager register test\n\n\n\n\n\n");
			return true;
   	   }
   	   else
   	   {
            
        	
		System.out.println("****************************************");
		System.out.println("Done with the manager register test\n\n\n\n\n\n");
                    return false;
            
            }
	  }
      catch(Exception e)
        {
                System.out.println("****************************************");
			System.out.println("Done with the manager get test\n\n\n\n\n\n");
                e.printStackTrace();
                return false;
            }
            
       
    }
}
