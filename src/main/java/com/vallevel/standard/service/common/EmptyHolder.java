/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.vallevel.standard.service.common;

class EmptyHolder
{
}
