/*
 * A serializable holder of five values with value-based equality and hashing. equals compares the
 * fields in order with ==, and hashCode folds their hashes with the multiplier 31, counting null
 * as 0, so equal instances hash alike.
 */
package dk.dr.radio.kotlin

import java.io.Serializable

class Quintuple<A,B,C,D,E>(
    private val first:A,
    private val second:B,
    private val third:C,
    private val fourth:D,
    private val fifth:E): Serializable {

    override fun toString(): String {
        return "($first, $second, $third, $fourth, $fifth)"
    }

    operator fun component2():B{
        return second
    }

    operator fun component3()=third

    operator fun component4()=fourth

    operator fun component5()=fifth

    override fun equals(other: Any?): Boolean {
        if(this===other){
            return true
        }
        // Type arguments are erased at runtime, so any Quintuple passes this check and is then
        // compared field by field.
        if(other !is Quintuple<*,*,*,*,*>){
            return false
        }
        if(first!=other.first){
            return false
        }
        if(second!=other.second){
            return false
        }
        if(third!=other.third){
            return false
        }
        if(fourth!=other.fourth){
            return false
        }
        if(fifth!=other.fifth){
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Example: the Int fields 1, 2, 3, 4, 5 give 1, 33, 1026, 31810 and finally 986115.
        var result=first?.hashCode()?:0
        result=31*result+(second?.hashCode()?:0)
        result=31*result+(third?.hashCode()?:0)
        result=31*result+(fourth?.hashCode()?:0)
        result=31*result+(fifth?.hashCode()?:0)
        return result
    }

}
