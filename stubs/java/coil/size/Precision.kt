// Stand-in for Coil 2 (its AAR is the only form served): how exactly an image must match the requested size.
package coil.size

enum class Precision { EXACT, INEXACT, AUTOMATIC }
