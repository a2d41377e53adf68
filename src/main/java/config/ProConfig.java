/*
 * An immutable holder of one int, fixed by the constructor.
 */
package config;

/**
 * Which products the billing connection asks the store about.
 */
public final class ProConfig {
	public final int products;

	public ProConfig(final int products) {
		this.products = products;
	}
}
