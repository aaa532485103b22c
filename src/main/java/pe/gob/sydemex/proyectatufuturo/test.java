/*
 * Declares a public class with no fields or methods.
 */
package pe.gob.sydemex.proyectatufuturo;

public class test {
}
