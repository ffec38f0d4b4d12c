/*
 * Declares an empty public class in the client package; it has no members.
 */
package com.bravoria.reportserver.client;

public class RSPackageClient {


}
