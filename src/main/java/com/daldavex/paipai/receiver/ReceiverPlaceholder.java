/*
 * Declares only an empty package-private class with no members.
 */
package com.daldavex.paipai.receiver;

class ReceiverPlaceholder {

}
