/*
 * Backends that ConfigStore can use; ConfigStore fixes its choice to preference.
 */
package com.du91.mobilegamebox;

enum StorageType {
	preference, file
}
