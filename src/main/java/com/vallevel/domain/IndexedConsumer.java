/*
 * Callback interface that receives each element together with its integer index.
 */
package com.vallevel.domain;

public interface IndexedConsumer<T>{
	void accept(int index, T t);
}
