package product

/** Product details gathered for several product ids; an entry may itself gather several (or be missing). */
class ProductDetailsList : ArrayList<ProductDetailsList?>()
