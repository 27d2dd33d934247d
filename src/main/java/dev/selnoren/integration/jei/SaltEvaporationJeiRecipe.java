package dev.selnoren.integration.jei;

/**
 * A salt evaporation example. The project uses it only as the entry class of its recipe type;
 * nothing builds one yet.
 */
public record SaltEvaporationJeiRecipe() {
}
