package dev.selnoren.integration.jei;

/**
 * A cheese aging or hanging example. The project uses it only as the entry class of its two recipe
 * types; nothing builds one yet.
 */
public record CheeseAgingJeiRecipe() {
}
